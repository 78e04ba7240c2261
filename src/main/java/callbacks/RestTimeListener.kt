package callbacks

import com.cytevex.widget.picker.WorkoutRestSetDialog
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import rowbase.BaseRowItem

/**
 * Click of a settings row. type 4: the rest-time row of WorkoutSettingsActivity opens the rest
 * picker at the saved value; the choice goes to me.settings.RestTimeListener.
 */
class RestTimeListener(val activity: WorkoutSettingsActivity, val type: Int) : BaseRowItem.RowClickListener {
    override fun onRowClick(item: BaseRowItem?) {
        // Reads WorkoutSp.addRestTime at each click, not once, so the picker always starts from
        // the value saved at that moment.
        WorkoutRestSetDialog(activity, WorkoutSp.addRestTime).showWithListener(me.settings.RestTimeListener(activity))
    }
}
