package callback

import android.content.DialogInterface
import com.zaldadex.workout.instruction.ui.WorkoutEditActivity

/** "Save changes?" answered OK: the edited day is saved and the edit screen closes. */
class SaveChangesConfirmListener(private val activity: WorkoutEditActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // saveWorkout also closes the screen; this listener does not finish the activity itself.
        activity.saveWorkout()
    }
}
