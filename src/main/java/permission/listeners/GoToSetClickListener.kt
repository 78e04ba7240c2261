package permission.listeners

import android.view.View
import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionGoToSetDialog

/** The go-to-settings dialog's button: closes it as confirmed (no cancel) and tells the listener. */
class GoToSetClickListener(private val dialog: HealthPermissionGoToSetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.confirmed = true
        dialog.dismiss()
        dialog.listener?.onConfirm()
    }
}
