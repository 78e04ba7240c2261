package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Looper
import android.view.View
import app.guide.CurrentWeightFragment
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BmiTipTest {

    @Test
    fun tappingTheBmiValueShowsTheBmiTip() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        val host = Robolectric.buildActivity(GuidePageHostActivity::class.java).setup().get()
        val page = CurrentWeightFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        page.requireView().findViewById<View>(R.id.tvBMIValue).performClick()
        val popup = page.bmiPopup!!
        assertTrue(popup.isShowing)
        assertNotNull(popup.contentView.findViewById<View>(R.id.tv_tip_text))
    }
}
