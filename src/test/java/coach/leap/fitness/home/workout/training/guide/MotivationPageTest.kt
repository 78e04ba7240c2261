package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideMotivationFragment
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MotivationPageTest {

    @Test
    fun motivationsToggleButTheLastOneStaysChosen() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        val host = Robolectric.buildActivity(GuidePageHostActivity::class.java).setup().get()
        val page = GuideMotivationFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Each tap redraws the list, so it is laid out again before the next one.
        fun tap(row: Int) {
            list.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(row).performClick()
        }

        tap(0)
        tap(2)
        assertTrue(page.loading)
        tap(0)
        // The only motivation left cannot be taken off.
        tap(2)
        assertTrue(page.onSaveClicked())
        assertEquals(listOf(3), AppSp.instance.guideMotivates?.partList)
    }
}
