package app.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import app.util3.ArgChecks
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.workoutchart.WeekCaloriesChartLayout
import com.cytevex.widget.workoutchart.WorkoutChartView
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The week bar chart of the reports: averages over the days that count, and the day breakdown. */
@RunWith(RobolectricTestRunner::class)
class WeekChartTest {
    private val day = 24 * 3600_000L

    @Test
    fun pastWeekAveragesOverSevenDaysAndTheCurrentWeekOverDaysSoFar() {
        val chart = WeekCaloriesChartLayout(RuntimeEnvironment.getApplication(), null)
        val thisWeek = ArgChecks.getWeekStartTime(System.currentTimeMillis())
        chart.updateWeek(thisWeek - 7 * day, thisWeek - 1, listOf(7f, 0f, 0f, 0f, 0f, 0f, 7f))
        assertEquals("2", chart.findViewById<TextView>(R.id.tvAverageValue).text.toString())

        val today = ArgChecks.getDayInWeek(System.currentTimeMillis())
        val values = MutableList(7) { 0f }.also { it[0] = today * 3f }
        chart.updateWeek(thisWeek, ArgChecks.getWeekEndTime(thisWeek), values)
        assertEquals("3", chart.findViewById<TextView>(R.id.tvAverageValue).text.toString())

        chart.updateWeek(thisWeek - 7 * day, thisWeek - 1, listOf(0.5f, 0f, 0f, 0f, 0f, 0f, 0f))
        assertEquals("<1", chart.findViewById<TextView>(R.id.tvAverageValue).text.toString())
    }

    @Test
    fun selectingADayShowsItsCalorieBreakdown() {
        val chart = WeekCaloriesChartLayout(RuntimeEnvironment.getApplication(), null)
        chart.bottomCalVisible = true
        chart.totalCalories = listOf(0f, 120.4f, 0f, 0f, 0f, 0f, 0f)
        chart.workoutCalories = listOf(0f, 120f, 0f, 0f, 0f, 0f, 0f)
        chart.walkingCalories = listOf(0f, 0.4f, 0f, 0f, 0f, 0f, 0f)
        val thisWeek = ArgChecks.getWeekStartTime(System.currentTimeMillis())
        chart.updateWeek(thisWeek - 7 * day, thisWeek - 1, listOf(0f, 120.4f, 0f, 0f, 0f, 0f, 0f))
        val bars = chart.findViewById<WorkoutChartView>(R.id.workoutChartView).findViewById<BarChart>(R.id.mBarChart)
        bars.highlightValue(2f, 1)
        assertEquals("120 kcal", chart.findViewById<TextView>(R.id.tvInTotalCal).text.toString())
        assertEquals("120 kcal", chart.findViewById<TextView>(R.id.tvWorkoutCal).text.toString())
        assertEquals("<1 kcal", chart.findViewById<TextView>(R.id.tvWalkingCal).text.toString())

        // Drawing the week runs the bar renderer over both data sets.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.UNSPECIFIED))
        chart.layout(0, 0, 1080, chart.measuredHeight)
        chart.draw(Canvas(Bitmap.createBitmap(1080, chart.measuredHeight, Bitmap.Config.ARGB_8888)))
    }
}
