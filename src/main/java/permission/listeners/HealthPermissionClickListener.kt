package permission.listeners

import android.view.View
import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionDialog

/** The permission dialog's button: closes it as confirmed (no cancel) and tells the listener. */
class HealthPermissionClickListener(private val dialog: HealthPermissionDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.confirmed = true
        dialog.dismiss()
        dialog.listener?.onConfirm()
    }
}
