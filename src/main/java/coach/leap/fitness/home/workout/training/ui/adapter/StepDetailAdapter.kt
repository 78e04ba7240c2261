package coach.leap.fitness.home.workout.training.ui.adapter

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.WeekStepChartLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

/**
 * The rows of the step history: a month title (only on the first row of a month, when yearMonth
 * is set) and a bar chart of the steps of each day of the row's week (daysWorkoutsInfo counts).
 */
class StepDetailAdapter(items: List<WeekWorkoutsInfo>) :
    BaseQuickAdapter<WeekWorkoutsInfo, BaseViewHolder>(R.layout.item_step_week, items) {

    override fun convert(holder: BaseViewHolder, item: WeekWorkoutsInfo?) {
        // A null item binds nothing, so the row keeps what it showed before.
        item ?: return
        if (item.yearMonth.isEmpty()) {
            // setGone takes "visible": false hides the month title, true shows it.
            holder.setGone(R.id.tvMonthTitle, false)
        } else {
            holder.setGone(R.id.tvMonthTitle, true)
            holder.setText(R.id.tvMonthTitle, item.yearMonth)
        }
        // Set on every bind, since a recycled row still holds the previous week's chart.
        holder.getView<WeekStepChartLayout>(R.id.weekStepChart).setWorkoutsInfo(item)
    }
}
