package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.guide.BodyTypeFragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BodyTypePageTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    private fun show(page: BodyTypeFragment): BodyTypeFragment {
        val host = Robolectric.buildActivity(GuidePageHostActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun currentShapeCountsFromOneAndDesiredShapeFromZero() {
        // Current shape: six pictures, types 1..6; the fourth picture saves type 4.
        val current = show(BodyTypeFragment(true))
        val currentPager = current.requireView().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(6, currentPager.adapter!!.count)
        currentPager.currentItem = 3
        current.onSaveClicked()
        assertEquals(4, AppSp.currentBodyType)

        // Desired shape: seven pictures, types 0..6; the first picture saves type 0.
        val desired = show(BodyTypeFragment(false))
        val desiredPager = desired.requireView().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(7, desiredPager.adapter!!.count)
        desiredPager.currentItem = 0
        desired.onSaveClicked()
        assertEquals(0, AppSp.desiredBodyType)
        assertEquals(4, AppSp.currentBodyType)
    }
}
