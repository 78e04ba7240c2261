/*
 * Weekly drink chart built on WeekChartView. initView sets a shadow color before the base setup,
 * then fills the cups average label, an initial average value and today's formatted date and year.
 * setWorkoutsInfo turns each day's count into a float value and passes it to updateWeek with the
 * week's start and end times.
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

class WeekDrinkChartLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet
) : WeekChartView(context, attrs) {

  override fun initView() {
    shadowColor = context.resources.getColor(R.color.white_20)
    super.initView()
    val tvAverageText = findViewById<TextView>(R.id.tvAverageText)
    val tvAverageValue = findViewById<TextView>(R.id.tvAverageValue)
    val tvWeekRange = findViewById<TextView>(R.id.tvWeekRange)
    val tvYear = findViewById<TextView>(R.id.tvYear)

    tvAverageText.text = context.getString(R.string.average) + "("+context.getString(R.string.cups)+")"
    tvAverageValue.text = g_2.c("LQ==", "pO4GA0RU")
    val time = System.currentTimeMillis()
    tvWeekRange.text = ArgChecks.formatDate(time)
    tvYear.text = ArgChecks.getYear(time).toString()
  }

  fun setWorkoutsInfo(weekWorkoutsInfo: WeekWorkoutsInfo) {
    // Gives one value per daysWorkoutsInfo entry, in list order. An empty list passes an empty
    // values list.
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
