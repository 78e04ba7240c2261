package com.zaldadex.daily.detail.calories

import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.data.model.WeekCaloriesInfo
import com.cytevex.widget.workoutchart.WeekCaloriesChartLayout

class CaloriesAdapter(
    var dataList: List<WeekCaloriesInfo>,
    val enableChartMode: Boolean
) : BaseQuickAdapter<WeekCaloriesInfo, BaseViewHolder>(R.layout.item_calories_summary, dataList) {

    override fun convert(helper: BaseViewHolder, item: WeekCaloriesInfo?) {
        if (item == null) return
        // An empty yearMonth hides the month title, so only rows that carry a month show a header.
        if (item.yearMonth.isEmpty()) {
            helper.setGone(R.id.tvMonthTitle, false)
        } else {
            helper.setGone(R.id.tvMonthTitle, true)
            helper.setText(R.id.tvMonthTitle, item.yearMonth)
        }

        val weekCaloriesChartLayout =
            helper.getView<WeekCaloriesChartLayout>(R.id.weekCaloriesChartLayout)
        // A target of zero is set before the data on every bind, because the view holder is
        // reused.
        weekCaloriesChartLayout.targetValue = 0f
        weekCaloriesChartLayout.bottomCalVisible = enableChartMode
        weekCaloriesChartLayout.workoutCalories =
            item.daysWorkoutsInfo.map {
                it.calories.toFloat()
            }
        // Step data is only set when there are exactly seven days, one per weekday; otherwise the
        // walking value of each day is zero, so a reused chart keeps no earlier week's values.
        if (item.dayStepsInfo.size == 7) {
            weekCaloriesChartLayout.walkingCalories = item.dayStepsInfo
        } else {
            weekCaloriesChartLayout.walkingCalories = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
        }
        // Each day's bar stacks the workout calories on top of the steps value
        weekCaloriesChartLayout.totalCalories =
            item.daysWorkoutsInfo.mapIndexed { index, weekInfo ->
                val cals = weekInfo.calories + weekCaloriesChartLayout.walkingCalories[index]
                cals.toFloat()
            }
        weekCaloriesChartLayout.updateWeek(
            item.workoutsInfo.startTime, item.workoutsInfo.endTime,
            weekCaloriesChartLayout.totalCalories
        )
    }

}
