package coach.leap.fitness.home.workout.training.plan

import coach.leap.fitness.home.workout.training.MainProcess
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.billing.WorkoutLoader
import app.billing.queryBillingInfo
import app.subscription.SubscriptionPrefs
import billing.BillingClientManager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment
import coach.leap.fitness.home.workout.training.ui.fragment.MainFragment
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The Plan tab's plan page for a subscriber, on the app's own day lists: choosing a day shows its exercises and their counts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h3000dp")
class PlanPageTest {
    private lateinit var mainProcess: Process

    /** The app registers its day lists only in its main process. */
    @Before
    fun runAsMainProcess() {
        mainProcess = MainProcess.start()
        WorkoutLoader.workoutCache.clear()
    }

    @After
    fun stopMainProcess() {
        BillingClientManager.getInstance().clearPurchases()
        mainProcess.destroy()
    }

    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aSubscriberChoosesADayOnThePlanPage() {
        BillingClientManager.getInstance().seedPurchase(
            Purchase("""{"productIds":["coach.leap.fitness.home.workout.training.sub.month"],"purchaseState":0}""", ""))
        queryBillingInfo(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10_000
        while (!SubscriptionPrefs.isSubscribed && System.currentTimeMillis() < end) Thread.sleep(20)

        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra(MainActivity.EXTRA_PAGE, 0).putExtra(MainActivity.EXTRA_CHILD_PAGE, 1)).setup().get()
        idle()
        val index = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<IndexFragment>().single()
        assertEquals(1, index.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        val plan = index.planFragment.requireView()
        val days = plan.findViewById<RecyclerView>(R.id.recycler_view_days)
        // the current plan (Full Body Starter) has two days; the first not done is chosen
        assertEquals(listOf("Day 1", "2"), (0 until days.childCount).flatMap { texts(days.getChildAt(it)) })
        val exercises = plan.findViewById<View>(R.id.recycler_view_exercise)
        // seconds for a timed exercise, repetitions otherwise
        assertEquals(listOf("Jumping Jacks", "00:30", "Squats", "12 reps", "Push-ups", "10 reps"), texts(exercises))

        days.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("1", "Day 2"), (0 until days.childCount).flatMap { texts(days.getChildAt(it)) })
        assertEquals(listOf("Plank", "00:30", "High Knees", "00:20", "Plank", "00:20"), texts(exercises))
    }
}
