package callback

import android.content.DialogInterface
import com.zaldadex.workout.instruction.ui.WorkoutEditActivity

/** "Save changes?" answered Cancel: the edit screen closes and the changes are dropped. */
class SaveChangesCancelListener(private val activity: WorkoutEditActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Nothing is saved before finish, so the edits are lost.
        activity.finish()
    }
}
