package coach.leap.fitness.home.workout.training.main

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity
import coach.leap.fitness.home.workout.training.ui.fragment.DiscoverFragment
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Discover tab: its three pages and their collections from the app's own plans, workouts and exercises. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h3000dp")
class DiscoverTabTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsThePagesAndTheirCollectionsAndAPlanOpensItsPreview() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val discover = DiscoverFragment.newInstance(0)
        activity.supportFragmentManager.beginTransaction().replace(R.id.fl_main_container, discover).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = discover.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Plan", "Workouts", "Exercise"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val plans = discover.planFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val planTexts = (0 until plans.childCount).flatMap { texts(plans.getChildAt(it)) }
        assertTrue(planTexts.toString(), planTexts.containsAll(listOf("Recommended for you", "Lose weight", "Sizzle Fat Burn", "Flat Belly")))

        val workouts = discover.workoutsFragment.requireView()
        assertEquals("2 workouts", workouts.findViewById<TextView>(R.id.tv_workouts).text.toString())
        val workoutRows = workouts.findViewById<RecyclerView>(R.id.recycler_view_workouts)
        val workoutTexts = (0 until workoutRows.childCount).flatMap { texts(workoutRows.getChildAt(it)) }
        assertTrue(workoutTexts.toString(), workoutTexts.containsAll(listOf("Abs Beginner", "Morning Warm Up")))

        val exercises = discover.exercisesFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_exercises)
        val exerciseTexts = (0 until exercises.childCount).flatMap { texts(exercises.getChildAt(it)) }
        assertTrue(exerciseTexts.toString(), exerciseTexts.contains("Jumping Jacks"))

        // A plan other than the current one opens its preview from its card's picture.
        val groups = (0 until plans.childCount).map { plans.getChildAt(it) }.filterIsInstance<RecyclerView>()
        val card = groups.flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.first { texts(it).contains("Flat Belly") }
        card.findViewById<View>(R.id.card_img).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InstructionPreviewActivity::class.java.name, next.component!!.className)
    }
}
