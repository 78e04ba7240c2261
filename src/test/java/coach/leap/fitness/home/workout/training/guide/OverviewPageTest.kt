package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.guide.OverviewFragment
import app.guide.PlanInstructionFragment
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.framework.data.WorkoutSp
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
class OverviewPageTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun overviewShowsTheCurrentPlanAndFollowsAPlanSwitch() {
        WorkoutSp.currPlanId = 200L
        val controller = Robolectric.buildActivity(GuidePageHostActivity::class.java).setup()
        val overview = OverviewFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, overview).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val instruction = overview.findFragment(PlanInstructionFragment::class.java)!!
        assertEquals(200L, instruction.planId)
        // Not subscribed: the start button leads to premium.
        val start = overview.requireView().findViewById<TextView>(R.id.btn_start)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(overview.getString(R.string.start_my_journey), start.text.toString())

        // The plan is switched elsewhere; coming back to the overview points the page at it.
        WorkoutSp.currPlanId = 300L
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(300L, instruction.planId)
    }
}
