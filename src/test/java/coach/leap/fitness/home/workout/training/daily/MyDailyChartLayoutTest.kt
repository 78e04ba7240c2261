package coach.leap.fitness.home.workout.training.daily

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.MyDailyChartLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The daily week chart: today's bar and the average over the days so far, as its labels read them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyDailyChartLayoutTest {
    @Test
    fun labelsShowTodayAndTheAverageOfTheDaysSoFar() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val chart = MyDailyChartLayout(activity)
        // third day of the week, counted from the first
        chart.bindChartData(listOf(0f, 30f, 0.5f, 0f, 0f, 0f, 0f), 3, 1f)
        assertEquals("<1", chart.findViewById<TextView>(R.id.tvTodayValue).text.toString())
        assertEquals("10", chart.findViewById<TextView>(R.id.tvAverageValue).text.toString())
    }
}
