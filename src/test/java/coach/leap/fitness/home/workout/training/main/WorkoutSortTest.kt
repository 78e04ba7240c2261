package coach.leap.fitness.home.workout.training.main

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.fragment.DiscoverFragment
import coach.leap.fitness.home.workout.training.ui.fragment.DisWorkoutsFragment
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Discover workouts page's duration sort control: the whole list, shortest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h3000dp")
class WorkoutSortTest {

    @Test
    fun theDurationControlSortsAllWorkoutsShortestFirst() {
        // This class has no @Before, so the provider is set up inside the test.
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val discover = DiscoverFragment.newInstance(0)
        activity.supportFragmentManager.beginTransaction().replace(R.id.fl_main_container, discover).commitNow()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val page = discover.workoutsFragment
        // The "all workouts" chip (id -1): the featured list it opens on has no sort control.
        val chips = page.requireView().findViewById<ViewGroup>(R.id.flow_view_target)
        // getSzScale(page) is taken to list the chips in the same order as the chip views. If no
        // entry has id -1, indexOfFirst gives -1, getChildAt(-1) returns null and the click
        // throws.
        chips.getChildAt(DisWorkoutsFragment.getSzScale(page).indexOfFirst { it.id == -1 }).performClick()
        looper.idle()
        val control = page.requireView().findViewById<View>(R.id.layer_resort)

        // A single tap sorts the list in ascending order.
        control.performClick()
        looper.idle()
        // The whole list is compared in order, so one tap must give shortest first, 300 through
        // 1500.
        assertEquals(listOf(300, 600, 720, 900, 1200, 1500), page.coachEmail.map { it.rounds })
    }
}
