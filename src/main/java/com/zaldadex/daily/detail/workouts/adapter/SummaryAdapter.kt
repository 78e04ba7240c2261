/*
 * Binds WeekWorkoutsInfo entries to item_workouts_summary rows: an optional month title, plus a
 * WeekWorkoutChartLayout fed with the week's time range and minutes per day.
 */
package com.zaldadex.daily.detail.workouts.adapter

import app.util3.ArgChecks
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.cytevex.widget.workoutchart.WeekWorkoutChartLayout

class SummaryAdapter(
    var items: MutableList<WeekWorkoutsInfo>
) : BaseQuickAdapter<WeekWorkoutsInfo, BaseViewHolder>(R.layout.item_workouts_summary, items) {
    override fun convert(holder: BaseViewHolder, item: WeekWorkoutsInfo?) {
        item ?: return
        // setGone with false hides the view and with true shows it, so an empty yearMonth removes
        // the title.
        if (item.yearMonth.isEmpty()) {
            holder.setGone(R.id.tvMonthTitle, false)
        } else {
            holder.setGone(R.id.tvMonthTitle, true)
            holder.setText(R.id.tvMonthTitle, item.yearMonth)
        }
        val weekChart =
            holder.getView<WeekWorkoutChartLayout>(R.id.weekWorkoutChartLayout)
        // Throws ClassCastException if the context is not a WorkoutDataDetailActivity. The result
        // is not used.
        mContext as WorkoutDataDetailActivity
        weekChart.targetValue = 0f
        // Each day's time is converted to minutes, in daysWorkoutsInfo order, after the target has
        // been set to 0.
        weekChart.updateWeek(
            item.workoutsInfo.startTime,
            item.workoutsInfo.endTime,
            item.daysWorkoutsInfo
                .map { ArgChecks.toMinutes(it.time) }
        )
    }
}
