/*
 * Hosts a daily chart inflated from layout_daily_chart, reads a few display options from XML
 * attributes, and pushes them into workoutChartView before initChart runs. updateChart then passes
 * a data list to that chart and fills two labels: the chart's average and the entry for the given
 * day. initView copies the options into the chart only once, so later changes to showShadow,
 * showMarker or shadowColor do not reach it, while targetValue is forwarded on every set.
 */
package app.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import app.fitness.helper.UserPrefs
import com.cylalor.workouthelper.vo.R
import kotlinx.android.synthetic.main.layout_daily_chart.*

open class DailyChartView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var autoFillData: Boolean = true

    var shadowColor: Int = Color.parseColor("#EEEEEE")

    var showShadow: Boolean = false

    var showMarker: Boolean = false

    var targetValue: Float = 0f //目标值
        set(value) {
            field = value
            workoutChartView.setTargetValue(value)
        }

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, com.google.gson.internal.e_2.n)
            // indexCount and getIndex cover only attributes actually present in the XML, so
            // options left out keep their field initializers.
            val n = ta.indexCount
            for (i in 0 until n) {
                val atr = ta.getIndex(i)
                // indices into the styleable attribute array
                when (atr) {
                    0 -> autoFillData = ta.getBoolean(atr, true)
                    3 -> showShadow = ta.getBoolean(atr, false)
                    2 -> showMarker = ta.getBoolean(atr, false)
                    1 -> {
                        shadowColor = ta.getColor(atr, Color.parseColor("#EEEEEE"))
                    }
                }
            }
            // The typed array is recycled after the last read; no reads may follow this call.
            ta.recycle()
        }
        // initView runs after the attribute loop, so the chart receives the parsed values rather
        // than the initializers.
        initView()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true makes this layout intercept every touch event, so child views such as
        // workoutChartView do not receive touches.
        return true
    }

    // If the stored key_is_new_user value is positive and lies between getWeekStartTime(time) and
    // getWeekEndTime(time) inclusive, the result is getDayInWeek of that stored value, for example
    // 4f; otherwise it is 1f.
    open fun getNewUserScale(time: Long) : Float {
        val start = UserPrefs.getLong(R.string.key_is_new_user)
        if (start > 0) {
            val week = util.ArgChecks.getWeekStartTime(time)
            val day = util.ArgChecks.getWeekEndTime(time)
            if (week <= start && day >= start) {
                return util.ArgChecks.getDayInWeek(start).toFloat()
            }
        }
        return 1f
    }

    open fun initView() {
        LayoutInflater.from(context).inflate(coach.leap.fitness.home.workout.training.R.layout.layout_daily_chart, this)

        //init chart
        workoutChartView.setShowShadow(showShadow)
        workoutChartView.setShowMarker(showMarker)
        workoutChartView.setShadowColor(shadowColor)
        workoutChartView.initChart()

    }


    // dayInWeek is 1-based: it is used directly as the x bound and minus one as an index into
    // data, so it must be between 1 and data.size or the lookup below throws.
    fun updateChart(data: List<Float>, dayInWeek: Int, scale: Float) {
        val maxX = dayInWeek.toFloat()
        workoutChartView.showSingleData(
            data,
            maxX,
            scale,
            maxX
        )
        val averageData = workoutChartView.getAverageValue()
        // 设置average
        when {
            // Exactly 0 shows "0", 1 or more goes through e_2.A with 0 as the second argument, and
            // anything else, such as 0.4 or a negative value, shows "<1".
            averageData == 0f -> tvAverageValue.text = "0"
            averageData >= 1f -> {
                tvAverageValue.text = com.google.gson.internal.e_2.A(
                    averageData,
                    0
                )
            }
            else -> tvAverageValue.text = "<1"
        }
        // 设置今日的视图
        val todayData = data[dayInWeek - 1]
        when {
            // Same three-way labelling for today's entry: 0.5 shows "<1", while 12.0 goes through
            // e_2.A.
            todayData == 0f -> tvTodayValue.text = "0"
            todayData >= 1f -> {
                tvTodayValue.text = com.google.gson.internal.e_2.A(
                    todayData,
                    0
                )
            }
            else -> tvTodayValue.text = "<1"
        }
    }

}
