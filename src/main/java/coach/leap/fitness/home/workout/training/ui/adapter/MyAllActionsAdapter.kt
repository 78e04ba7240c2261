package coach.leap.fitness.home.workout.training.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import app.content.ExerciseVo
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows of the action picker: the action's name, and a check mark on the row at [selectedIndex]
 * (none while it is -1).
 */
class MyAllActionsAdapter(actions: List<ExerciseVo>) :
    BaseQuickAdapter<ExerciseVo, BaseViewHolder>(R.layout.item_all_actions, actions), LifecycleObserver {

    /**
     * Changing it doesn't redraw the rows; the caller has to notify the adapter. -1 means no row
     * is marked.
     */
    var selectedIndex = -1

    override fun convert(helper: BaseViewHolder, item: ExerciseVo) {
        helper.setText(R.id.tv_action, item.name)
        helper.getView<ImageView>(R.id.iv_check).visibility =
            if (helper.adapterPosition == selectedIndex) View.VISIBLE else View.INVISIBLE
    }
}
