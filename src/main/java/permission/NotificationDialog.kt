package permission

import android.content.Context
import androidx.appcompat.app.AlertDialog
import coach.leap.fitness.home.workout.training.R

/** Asks the user to turn notifications on; the answer goes to [listener]. */
class NotificationDialog(private val context: Context) {
    var listener: NotificationDialogListener? = null

    fun show() {
        AlertDialog.Builder(context)
            .setMessage(R.string.notification_permission_tip)
            .setPositiveButton(R.string.action_ok) { _, _ -> listener?.onAllow() }
            .setNegativeButton(R.string.action_cancel) { _, _ -> listener?.onReject() }
            .show()
    }
}
