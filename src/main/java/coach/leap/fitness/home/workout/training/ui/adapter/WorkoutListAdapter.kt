/*
 * Binds workout records to rows with a level dot, an icon, a title, a duration and a level label.
 * AppUtils.fixAutoSizeText runs on each of the three text views after its text is set.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import android.widget.TextView
import app.fitness.helper.FitnessHelper
import app.steps.util.AppUtils
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import workout.data.WorkoutRecord

class WorkoutListAdapter(list: MutableList<WorkoutRecord>) : BaseQuickAdapter<WorkoutRecord, BaseViewHolder>(R.layout.item_dis_workout_list, list) {

    public override fun convert(helper: BaseViewHolder, item: WorkoutRecord?) {
        if (item == null) return
        helper.setBackgroundRes(
            R.id.view_point, when (item.level) {
                0, 1 -> R.drawable.icon_level1_dot
                2 -> R.drawable.icon_level2_dot
                else -> R.drawable.icon_level3_dot
            }
        )
        // restSec is passed as a drawable resource id, and rounds is the value that
        // formatDurationMinutes formats for tv_duration.
        helper.setImageResource(R.id.iv_icon, item.restSec)
        helper.setText(R.id.tv_title, item.note)
        AppUtils.fixAutoSizeText(helper.getView<TextView>(R.id.tv_title))
        helper.setText(
            R.id.tv_duration,
            FitnessHelper.formatDurationMinutes(item.rounds, mContext)
        )
        AppUtils.fixAutoSizeText(helper.getView<TextView>(R.id.tv_duration))
        helper.setText(
            R.id.tv_level,
            FitnessHelper.getLevelText(item.level, mContext)
        )
        AppUtils.fixAutoSizeText(helper.getView<TextView>(R.id.tv_level))

    }
}
