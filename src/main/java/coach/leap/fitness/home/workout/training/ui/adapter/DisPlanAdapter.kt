package coach.leap.fitness.home.workout.training.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DisPlanChildClickListener
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import workout.data.ExerciseItem
import workout.data.WorkoutPlan

/**
 * The discover tab's plan list: title rows (type 1) and groups of plans (type 2), each group a
 * row of plan cards (DisPlanCardListAdapter; the current plan's card shows its progress with
 * premium). A card click goes to [itemClickListener].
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
        // The item types must match the ExerciseItem types: 1 for title rows, 2 for plan groups.
        // Any other type has no layout registered here.
        addItemType(1, R.layout.item_dis_plan_title)
        addItemType(2, R.layout.item_dis_plan_group)
    }

    override fun convert(helper: BaseViewHolder, item: ExerciseItem) {
        when (item) {
            is ExerciseItem.TitleItem -> helper.setText(R.id.tv_dis_plan_title, item.title)
            is ExerciseItem.GroupItem -> {
                // A group is a row of plan cards; a card's picture goes to [itemClickListener].
                val list = helper.getView<RecyclerView>(R.id.ly_dis_plan_group)
                // A new layout manager and card adapter on every bind, so a recycled row shows
                // this group's plans and not the last one's.
                list.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                // isPro is read at bind time; after changing it, rows redraw only once they are
                // bound again.
                val cards = DisPlanCardListAdapter(item.plans, isPro)
                // The listener holds this group, so a card position resolves within its plans.
                cards.setOnItemChildClickListener(DisPlanChildClickListener(this, item))
                list.adapter = cards
            }
        }
    }
}
