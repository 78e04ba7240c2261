/*
 * Weekly step chart on WeekChartView, with its own data, empty, highlight and shadow colors
 * assigned before the base initView runs. After that setup it labels the average in steps, sets an
 * initial average value, and shows today's formatted date and year. setWorkoutsInfo hands each
 * day's count to updateWeek as a float, together with the week's start and end times.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.chart.WeekChartView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.google.gson.internal.g_2
import app.util3.ArgChecks

class WeekStepChartLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet
) : WeekChartView(context, attrs) {

  override fun initView() {
    dataColor = context.resources.getColor(R.color.daily_chart_data_color)
    emptyColor = context.resources.getColor(R.color.daily_chart_data_disable_color)
    highLightColor = context.resources.getColor(R.color.daily_chart_data_highlight_color)
    shadowColor = context.resources.getColor(R.color.white_20)
    super.initView()
    val tvAverageText = findViewById<TextView>(R.id.tvAverageText)
    val tvAverageValue = findViewById<TextView>(R.id.tvAverageValue)
    val tvWeekRange = findViewById<TextView>(R.id.tvWeekRange)
    val tvYear = findViewById<TextView>(R.id.tvYear)

    tvAverageText.text = (context.getString(R.string.average) + "("+context.getString(R.string.step)+")")
    tvAverageValue.text = g_2.c("LQ==", "w4H9vOds")
    // A single timestamp feeds both labels, so the date range and the year cannot disagree across
    // a midnight or year boundary.
    val time = System.currentTimeMillis()
    tvWeekRange.text = ArgChecks.formatDate(time)
    tvYear.text = ArgChecks.getYear(time).toString()
  }

  fun setWorkoutsInfo(weekWorkoutsInfo: WeekWorkoutsInfo) {
    val values = weekWorkoutsInfo.daysWorkoutsInfo.map {
      it.count.toFloat()
    }
    updateWeek(
      weekWorkoutsInfo.workoutsInfo.startTime,
      weekWorkoutsInfo.workoutsInfo.endTime,
      values
    )
  }
}
