package coach.leap.fitness.home.workout.training.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import workout.data.ExerciseItem
import workout.data.WorkoutPlan

/**
 * The discover tab's plan list: title rows (type 1) and groups of plans (type 2), one card per
 * plan. Without premium every plan but a group's first shows a lock. A click goes to [listener].
 */
class DisPlanAdapter(
    data: MutableList<ExerciseItem>,
    @JvmField val itemClickListener: OnItemClickListener?,
    var isPro: Boolean
) : BaseMultiItemQuickAdapter<ExerciseItem, BaseViewHolder>(data) {

    interface OnItemClickListener {
        fun onItemClick(item: WorkoutPlan)
    }

    init {
        addItemType(1, R.layout.item_dis_plan_title)
        addItemType(2, R.layout.item_dis_plan_group)
    }

    override fun convert(helper: BaseViewHolder, item: ExerciseItem) {
        when (item) {
            is ExerciseItem.TitleItem -> helper.setText(R.id.tv_dis_plan_title, item.title)
            is ExerciseItem.GroupItem -> {
                val container = helper.getView<LinearLayout>(R.id.ly_dis_plan_group)
                container.removeAllViews()
                item.plans.forEachIndexed { index, plan ->
                    val card = LayoutInflater.from(container.context)
                        .inflate(R.layout.item_dis_plan_card, container, false)
                    card.findViewById<TextView>(R.id.tv_plan_name).text = plan.title
                    card.findViewById<TextView>(R.id.tv_plan_desc).text = plan.description
                    card.findViewById<View>(R.id.iv_plan_lock).visibility =
                        if (isPro || index == 0) View.GONE else View.VISIBLE
                    card.setOnClickListener { itemClickListener?.onItemClick(plan) }
                    container.addView(card)
                }
            }
        }
    }
}
