/*
 * Hosts a weekly chart inflated from the layout returned by getChartLayoutRes, reads colors and
 * flags from the WeekChartView styleable, and copies them into workoutChartView before calling
 * initChart. Right after setup it calls showEmptyData for the current week; updateWeek later
 * replaces this with a given week's values and sets the range, average and year labels. A subclass
 * may supply another layout, but it must still provide workoutChartView, tvWeekRange,
 * tvAverageValue and tvYear, which initView and updateWeek use by those ids. The display fields
 * are copied only once, in initView, while targetValue is forwarded on every set.
 */
package app.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.fitness.helper.UserPrefs
import app.util3.ArgChecks
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.layout_week_chart.*

open class WeekChartView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var autoFillData: Boolean = true

    var emptyColor: Int = Color.parseColor("#88FFD4B3")

    var highLightColor: Int = Color.parseColor("#FF7000")

    var triangleColor: Int = Color.parseColor("#FF7000")

    var dataColor: Int = Color.parseColor("#FFA000")

    var shadowColor: Int = Color.parseColor("#EEEEEE")

    var shadowHighLightColor: Int = Color.parseColor("#EEEEEE")

    var showMarker: Boolean = true

    var showBottomIndicator: Boolean = true

    var highLightTodayOnly: Boolean = true

    var showShadow: Boolean = false

    var supportDecimal: Boolean = false

    var markerSupportDecimal: Boolean = false

    var targetValue: Float = 0f //目标值
        set(value) {
            field = value
            workoutChartView.targetValue = value
        }

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.WeekChartView)
            // Only attributes present in the XML are visited, so any option left out keeps its
            // field initializer.
            val n = ta.indexCount
            for (i in 0 until n) {
                val atr = ta.getIndex(i)
                // indices into the styleable attribute array
                when (atr) {
                    0 -> autoFillData = ta.getBoolean(atr, false)
                    14 -> showShadow = ta.getBoolean(atr, false)
                    13 -> showMarker = ta.getBoolean(atr, true)
                    5 -> {
                        emptyColor = ta.getColor(atr, Color.parseColor("#FFD4B3"))
                    }
                    6 -> {
                        highLightColor = ta.getColor(atr, Color.parseColor("#FF7000"))
                    }
                    16 -> {
                        // The fallback is the current highLightColor, which holds the XML value
                        // only if index 6 was visited before this one.
                        triangleColor = ta.getColor(atr, highLightColor)
                    }
                    4 -> {
                        dataColor = ta.getColor(atr, Color.parseColor("#FFA000"))
                    }
                    10 -> {
                        shadowColor = ta.getColor(atr, Color.parseColor("#EEEEEE"))
                    }
                    11 -> {
                        shadowHighLightColor = ta.getColor(atr, Color.parseColor("#EEEEEE"))
                    }
                    12 -> {
                        showBottomIndicator = ta.getBoolean(atr, true)
                    }
                    15 -> {
                        supportDecimal = ta.getBoolean(atr, false)
                    }
                    9 -> {
                        markerSupportDecimal = ta.getBoolean(atr, false)
                    }
                    7 -> {
                        highLightTodayOnly = ta.getBoolean(atr, true)
                    }
                }
            }
            // Recycled after the last read; nothing may read from ta after this.
            ta.recycle()
        }
        // Called after the loop so the chart receives the parsed options.
        initView()
    }

    // initView inflates whatever this returns, so an override changes the layout without touching
    // the setup code.
    open fun getChartLayoutRes() : Int {
        return coach.leap.fitness.home.workout.training.R.layout.layout_week_chart
    }

    // Same rule as elsewhere: if the stored update time of the key_is_new_user string is positive
    // and falls between getWeekStartTime(time) and getWeekEndTime(time) inclusive, its
    // getDayInWeek value is the scale, otherwise 1f.
    open fun getNewUserScale(time: Long) : Float {
        val start = UserPrefs.getUpdateTime(context.getString(R.string.key_is_new_user))
        if (start > 0) {
            val week = ArgChecks.getWeekStartTime(time)
            val day = ArgChecks.getWeekEndTime(time)
            if (week <= start && day >= start) {
                return ArgChecks.getDayInWeek(start).toFloat()
            }
        }
        return 1f
    }

    open fun initView() {
        LayoutInflater.from(context).inflate(getChartLayoutRes(), this)

        //init chart
        workoutChartView.showShadow = showShadow
        workoutChartView.showMarker = showMarker
        workoutChartView.emptyColor = emptyColor
        workoutChartView.highLightColor = highLightColor
        workoutChartView.triangleColor = triangleColor
        workoutChartView.dataColor = dataColor
        workoutChartView.shadowColor = shadowColor
        workoutChartView.shadowHighLightColor = shadowHighLightColor
        workoutChartView.showBottomIndicator = showBottomIndicator
        workoutChartView.markerSupportDecimal = markerSupportDecimal
        workoutChartView.highLightTodayOnly = highLightTodayOnly
        // initChart comes after all the option assignments, so it sees the final values.
        workoutChartView.initChart()

        // 默认填充未来数据
        val current = System.currentTimeMillis()
        val dayInWeek = ArgChecks.getDayInWeek(current)
        val scale = getNewUserScale(current)
        // Before any updateWeek call the chart uses today's day index both as a float and as an
        // int; on day 3 this is showEmptyData(scale, 3f, 3).
        workoutChartView.showEmptyData(scale, dayInWeek.toFloat(), dayInWeek)

    }

    fun updateWeek(startTime: Long, endTime: Long, yVals: List<Float>) {
        workoutChartView.setChartMarker(null)
        // The scale is taken from startTime, so it follows the displayed week rather than the
        // current one.
        val scale = getNewUserScale(startTime)
        // 更改显示的周数
        tvWeekRange.text = ArgChecks.getWeekRangeText(startTime)
        val current = System.currentTimeMillis()
        // A week that does not contain now, such as any past week, is drawn with -1f and 7f; the
        // current week uses today's index for both, for example 5f and 5f on day 5.
        if (startTime > current || endTime < current) {
            workoutChartView.showSingleData(
                    yVals,
                    -1f,
                    scale,
                    7f
            )
        } else {
            val dayInWeek = ArgChecks.getDayInWeek(current)
            workoutChartView.showSingleData(
                    yVals,
                    dayInWeek.toFloat(),
                    scale,
                    dayInWeek.toFloat()
            )
        }

        // Read only after showSingleData, so it comes from the data just passed in.
        val averageData = workoutChartView.averageValue
        // 设置average
        if (supportDecimal) {
            // With supportDecimal the average always goes through e_2.A with 1 as the second
            // argument, so 0 and values below 1 get no special text.
            tvAverageValue.setText(com.google.gson.internal.e_2.A(averageData, 1))
        } else {
            when {
                // Otherwise exactly 0 shows "0", 1 or more is formatted with 0 as the second
                // argument, and anything else, including negative values, shows "<1".
                averageData == 0f -> tvAverageValue.text = "0"
                averageData >= 1f -> {
                    tvAverageValue.text = com.google.gson.internal.e_2.A(
                            averageData,
                            0
                    )
                }
                else -> tvAverageValue.text = "<1"
            }
        }
        // The year comes from startTime, so a week in another year shows that year, not the
        // current one.
        tvYear.text = ArgChecks.getYear(startTime).toString()

    }
}
