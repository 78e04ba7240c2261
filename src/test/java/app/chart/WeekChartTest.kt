package app.chart

import android.widget.TextView
import app.util3.ArgChecks
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.workoutchart.WeekCaloriesChartLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The week bar chart of the reports averages over the days that count. */
@RunWith(RobolectricTestRunner::class)
class WeekChartTest {
    /**
     * One day in milliseconds; thisWeek - 1 is the last millisecond of the past week.
     */
    private val day = 24 * 3600_000L

    @Test
    fun pastWeekAveragesOverSevenDaysAndTheCurrentWeekOverDaysSoFar() {
        val chart = WeekCaloriesChartLayout(RuntimeEnvironment.getApplication(), null)
        val thisWeek = ArgChecks.getWeekStartTime(System.currentTimeMillis())
        // A past week divides by all seven days: 14 / 7 = 2.
        chart.updateWeek(thisWeek - 7 * day, thisWeek - 1, listOf(7f, 0f, 0f, 0f, 0f, 0f, 7f))
        assertEquals("2", chart.findViewById<TextView>(R.id.tvAverageValue).text.toString())

        val today = ArgChecks.getDayInWeek(System.currentTimeMillis())
        // today * 3 in one slot averages to 3 only if the divisor is the day count from
        // getDayInWeek.
        val values = MutableList(7) { 0f }.also { it[0] = today * 3f }
        chart.updateWeek(thisWeek, ArgChecks.getWeekEndTime(thisWeek), values)
        assertEquals("3", chart.findViewById<TextView>(R.id.tvAverageValue).text.toString())

        // A positive average below one shows as "<1"; 0.5 / 7 is about 0.07.
        chart.updateWeek(thisWeek - 7 * day, thisWeek - 1, listOf(0.5f, 0f, 0f, 0f, 0f, 0f, 0f))
        assertEquals("<1", chart.findViewById<TextView>(R.id.tvAverageValue).text.toString())
    }
}
