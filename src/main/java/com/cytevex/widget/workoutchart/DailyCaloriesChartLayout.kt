/*
 * Shows calories in a daily chart. initChart sets both unit labels and, when autoFillData is on,
 * draws a zero week with target 0. showCalories adds each day's stored workout calories to the
 * caller's per-day values and hands the sums to the inherited bindChartData.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import coach.leap.fitness.home.workout.training.view.MyDailyChartLayout as DailyChartView
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.layout_daily_chart.view.*
import app.util3.ArgChecks
import app.workout.stats.RecentWorkoutRepository

class DailyCaloriesChartLayout : DailyChartView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initChart() {
        super.initChart()
        tvMinRight.setText(R.string.calories)
        tvMinLeft.setText(R.string.calories)
        if (!autoFillData) {
            return
        }
        showCalories(listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f), 0f)
    }


    fun showCalories(stepCalVals: List<Float>, targetValue: Float) {
        val now = System.currentTimeMillis()
        val nowDayIndex: Int = ArgChecks.getDayInWeek(now)

        val newUserScale = calculateNewUserRatio(now)
        setTargetValue(targetValue)
        // no workouts and no step calories: show an empty chart
        if (RecentWorkoutRepository.getWorkoutCount() <= 0 && stepCalVals.sum() <= 0) {
            workoutChartView.showEmptyData(newUserScale, nowDayIndex.toFloat(), nowDayIndex)
            tvTodayValue.text = "0"
            tvAverageValue.text = "0"
            return
        }
        val recent7Days = ArgChecks.getWeekStartTime(now)
        val recentWorkoutsInfos =
            RecentWorkoutRepository.getDayInfosOfMonth(recent7Days)
        // Each returned day pairs with stepCalVals at the same index, so stepCalVals must be at
        // least as long as that list. For example, 120 stored plus 30.5 passed gives 150.5.
        val stepCalories = ArrayList<Float>(recentWorkoutsInfos.size)
        recentWorkoutsInfos.forEachIndexed { index, item ->
            stepCalories.add((item.calories + stepCalVals[index]).toFloat())
        }
        bindChartData(stepCalories, nowDayIndex, newUserScale)
    }


}
