package com.zaldadex.daily.detail.calories

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.workout.stats.RecentWorkoutRepository
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.data.model.Workout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowProcess
import java.io.File

/** J14: the calories report lists each week with workouts as a bar chart of the week's kcal. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CaloriesDetailActivityTest {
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
    }

    @Test
    fun aWeekWithAWorkoutShowsItsCalories() {
        RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() - 60_000L
        RecentWorkoutRepository.daoSession!!.workoutDao.insert(Workout(7L, 2, end - 600_000L, end, 500, 100, 5, 5, 140.0))

        val activity = Robolectric.buildActivity(CaloriesDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, activity.getWeekCaloriesInfo().size)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val row = list.getChildAt(0)
        // The week's average spreads 140 kcal over the days of this week so far.
        val days = app.util3.ArgChecks.getDayInWeek(System.currentTimeMillis())
        val expected = java.math.BigDecimal((140f / days).toString()).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString()
        assertEquals(expected, row.findViewById<TextView>(R.id.tvAverageValue).text.toString())
    }
}
