package coach.leap.fitness.home.workout.training.reports

import coach.leap.fitness.home.workout.training.MainProcess
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.ArgChecks.getRanges as getWeekRanges
import app.util3.ArgChecks
import app.util2.AppUtils
import app.workout.stats.RecentWorkoutRepository
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.router.AppRouter
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyCaloriesDetailActivity
import coach.leap.fitness.home.workout.training.ui.fragment.MyDailyFragment
import com.github.mikephil.charting.charts.BarChart
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.pedometer.provider.PedometerProvider
import com.zaldadex.workout.data.model.Workout
import drink.DrinkModelCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.math.BigDecimal
import java.math.RoundingMode

/** The Daily tab's calories card opens the calories report, whose week bars add workout and walking kcal. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CaloriesReportTest {
    private lateinit var mainProcess: Process

    @Before
    fun runAsMainProcess() {
        mainProcess = MainProcess.start()
    }

    @After
    fun stopMainProcess() {
        mainProcess.destroy()
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun kcal(value: Float) =
        BigDecimal(value.toString()).setScale(0, RoundingMode.HALF_UP).toPlainString() + " kcal"

    @Test
    fun theCaloriesCardOpensTheWeekOfWorkoutAndWalkingKcal() {
        val app = RuntimeEnvironment.getApplication()
        // yesterday noon: a day whose steps are read from their row
        val end = ArgChecks.startOfDay(System.currentTimeMillis()) - 12 * 3600_000L
        RecentWorkoutRepository.daoSession!!.workoutDao.insert(Workout(7L, 2, end - 600_000L, end, 600, 60, 5, 5, 140.0))
        Robolectric.setupContentProvider(PedometerProvider::class.java, app.packageName + ".PROVIDER_STEP")
        val walk = StepInfo(app, end).apply { addStep(app, end, 1234, 600_000) }
        AppUtils.saveStepInfo(app, walk)
        assertTrue(walk.totalCalorie > 1)

        // the splash builds the app's router before the main screen
        AppRouter.instance.init()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        tab.requireView().findViewById<View>(R.id.dailyCaloriesChartCard).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(MyCaloriesDetailActivity::class.java.name, open.component!!.className)

        // Behind the report's signature checks: what it sets up after them.
        val report = Robolectric.buildActivity(MyCaloriesDetailActivity::class.java, open).get()
        report.setContentView(R.layout.activity_calories_detail)
        report.initAfterCheck()
        assertEquals(1, report.weekCaloriesList.size)
        val list = report.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val week = list.getChildAt(0)

        // tapping the workout's day shows its total, workout and walking kcal
        val day = getWeekRanges(end).indexOfFirst { end in it }
        week.findViewById<BarChart>(R.id.mBarChart).highlightValue(day + 1f, 1)
        val walking = walk.totalCalorie.toFloat()
        assertEquals(kcal(140f + walking), week.findViewById<TextView>(R.id.tvInTotalCal).text.toString())
        assertEquals(kcal(140f), week.findViewById<TextView>(R.id.tvWorkoutCal).text.toString())
        assertEquals(kcal(walking), week.findViewById<TextView>(R.id.tvWalkingCal).text.toString())

        // drawing the week runs the bar renderer over both data sets
        week.draw(Canvas(Bitmap.createBitmap(1080, week.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun earlierWeeksPageInFiveAtATime() {
        RuntimeEnvironment.getApplication()
        val week = 7 * 24 * 3600_000L
        val end = System.currentTimeMillis() - 60_000L
        for (k in 0 until 6) {
            val at = end - k * week
            RecentWorkoutRepository.daoSession!!.workoutDao.insert(Workout(7L, 2, at - 600_000L, at, 600, 60, 5, 5, 100.0 + k))
        }

        val screen = Robolectric.buildActivity(MyCaloriesDetailActivity::class.java)
        val report = screen.get()
        report.setContentView(R.layout.activity_calories_detail)
        report.initAfterCheck()
        screen.visible()
        assertEquals(5, report.weekCaloriesList.size)
        val list = report.findViewById<RecyclerView>(R.id.recyclerView)
        // showing the last week asks for the next page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 40000)
        shadowOf(report.mainLooper).idle()
        assertEquals(1, report.page)
        assertEquals(6, report.adapter.data.size)
        // the sixth week back holds that week's workout kcal
        assertEquals(105.0, report.adapter.data.last().workoutsInfo.calories, 0.01)
    }
}
