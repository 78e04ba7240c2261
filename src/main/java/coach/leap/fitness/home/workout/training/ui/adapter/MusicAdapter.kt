/*
 * Lists music options, each row with an icon, a title and an "open x" subtitle built from the
 * item's unit, plus a SwitchClickListener on the whole row.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import app.listener2.WorkoutStat
import app.listeners.MusicCallback
import app.listeners.SwitchClickListener
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MusicAdapter(list: MutableList<WorkoutStat?>, var listener: MusicCallback?) : BaseQuickAdapter<WorkoutStat?, BaseViewHolder>(R.layout.item_music, list) {
    public override fun convert(helper: BaseViewHolder, item: WorkoutStat?) {
        if (item == null) {
            return
        }
        // amount is used as a drawable resource id and unit as display text. The listener is built
        // with this adapter, the item and 0.
        helper.setImageResource(R.id.iv_icon, item.amount)
        helper.setText(R.id.tv_title, item.unit)
        helper.setText(R.id.tv_sub_title, mContext.getString(R.string.open_x_for_me, item.unit))
        helper.setOnClickListener(R.id.ly_item, SwitchClickListener(this, item, 0))
    }
}
