/*
 * Shows one drink summary row per week: an optional month heading and a WeekDrinkChartLayout
 * filled from that week's data.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.WeekDrinkChartLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

class DrinkDetailAdapter(var weeks: MutableList<WeekWorkoutsInfo>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_drink_summary, weeks) {

    public override fun convert(helper: BaseViewHolder, item: Any?) {
        val week = item as WeekWorkoutsInfo? ?: return
        // The heading is hidden when yearMonth is empty and shown with that text otherwise.
        if (week.yearMonth.isEmpty()) {
            helper.setGone(R.id.tvMonthTitle, false)
        } else {
            helper.setGone(R.id.tvMonthTitle, true)
            helper.setText(R.id.tvMonthTitle, week.yearMonth)
        }
        val layout =
            helper.getView<WeekDrinkChartLayout>(R.id.weekDrinkChartLayout)
        // The target is set on every bind, before the week data, so a recycled chart never keeps a
        // target from another row.
        layout.targetValue = 8f
        layout.setWorkoutsInfo(week)
    }
}
