package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import app.chart.DailyChartView
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.layout_daily_chart.view.*
import repository.RecentWorkoutRepository
import util.DateUtil

/**
 * Chart of the last seven days' calories, where each day is workout calories plus the step
 * calories passed in for that day.
 */
class DailyCaloriesChartLayout : DailyChartView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView() {
        super.initView()
        tvMinRight.setText(R.string.calories)
        tvMinLeft.setText(R.string.calories)
        if (!autoFillData) {
            return
        }
        // Zero step calories let the first render depend on recorded workouts alone.
        showCalories(listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f), 0f)
    }


    /**
     * stepCalVals is read by the same index as the workout infos, so it needs at least as many
     * entries as those infos.
     */
    fun showCalories(stepCalVals: List<Float>, targetValue: Float) {
        val now = System.currentTimeMillis()
        val nowDayIndex: Int = DateUtil.getDayOfWeekIndex(now)

        val newUserScale = getNewUserScale(now)
        setTargetValue(targetValue)
        // no workouts and no step calories: show an empty chart
        if (RecentWorkoutRepository.getWorkoutCount() <= 0 && stepCalVals.sum() <= 0) {
            workoutChartView.showEmptyData(newUserScale, nowDayIndex, nowDayIndex)
            tvTodayValue.text = "0"
            tvAverageValue.text = "0"
            return
        }
        val recent7Days = DateUtil.getRecent7Days(now)
        val recentWorkoutsInfos =
            RecentWorkoutRepository.getDaysWorkoutsInfo(recent7Days)
        val stepCalories = ArrayList<Float>(recentWorkoutsInfos.size)
        // Day values are summed per index, e.g. 120 workout plus 30 step calories gives 150 for
        // that bar.
        recentWorkoutsInfos.forEachIndexed { index, item ->
            stepCalories.add((item.calories + stepCalVals[index]).toFloat())
        }
        updateChart(stepCalories, nowDayIndex, newUserScale)
    }


}
