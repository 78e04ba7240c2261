package coach.leap.fitness.home.workout.training.main

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.getWeekRanges
import app.health.HealthPreferences
import app.prefs.AddRecordTask
import app.prefs.WaterPlanPrefs
import app.workout.stats.RecentWorkoutRepository
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.fragment.MyDailyFragment
import coach.leap.fitness.home.workout.training.view.MyDailyWorkoutChartLayout
import com.cytevex.widget.RoundProgressBar
import com.zaldadex.daily.data.DailySp
import com.zaldadex.workout.data.model.Workout
import drink.DrinkModelCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowProcess
import java.io.File

/** J12: the Daily tab shows the weight goal, this week's workout minutes and today's cups of water. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DailyTabTest {
    private lateinit var mainProcess: Process

    /** App opens workout.db only in its main process (see AppBootTest). */
    @Before
    fun runAsMainProcess() {
        val pkg = "coach.leap.fitness.home.workout.training"
        mainProcess = ProcessBuilder("bash", "-c", "exec -a $pkg cat").start()
        val cmdline = File("/proc/${mainProcess.pid()}/cmdline")
        while (!cmdline.readText().startsWith(pkg)) Thread.sleep(10)
        ShadowProcess.setPid(mainProcess.pid().toInt())
    }

    @After
    fun stopMainProcess() {
        mainProcess.destroy()
        // DrinkModelCenter keeps the first context it gets for the process: the next test's app
        // must not reach this test's activity through it.
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun cardsShowTheSavedWeightWorkoutAndWater() {
        val app = RuntimeEnvironment.getApplication()
        HealthPreferences.setWeightUnit(1)
        HealthPreferences.setWeightStart(80f)
        HealthPreferences.setWeightGoal(70f)
        HealthPreferences.setLastInputWeight(75f)
        DailySp.hasUnlockWeight = true
        val end = System.currentTimeMillis() - 60_000L
        RecentWorkoutRepository.daoSession!!.workoutDao.insert(Workout(7L, 2, end - 600_000L, end, 600, 60, 5, 5, 140.0))
        WaterPlanPrefs.moduleEnable = true
        Thread(AddRecordTask(app, 0, 250)).apply { start() }.join()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        val root = tab.requireView()

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.weightLayout).visibility)
        assertEquals("75.0", root.findViewById<TextView>(R.id.tvCurWeight).text.toString())
        assertEquals("5.0 kg left", root.findViewById<TextView>(R.id.tvWeightLeft).text.toString())
        assertEquals(50, root.findViewById<RoundProgressBar>(R.id.pbWeight).progress)

        val today = getWeekRanges(System.currentTimeMillis()).indexOfFirst { end in it }
        assertEquals(10f, root.findViewById<MyDailyWorkoutChartLayout>(R.id.dailyWorkoutChartLayout).values[today], 0.01f)

        // week history, weight, workout chart, calories chart, steps and water
        assertEquals(6, root.findViewById<LinearLayout>(R.id.cardsContainer).childCount)

        val cups = root.findViewById<TextView>(R.id.tv_current)
        val deadline = System.currentTimeMillis() + 5_000L
        while (cups.text.isBlank() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertEquals("1", cups.text.toString().trim())
    }
}
