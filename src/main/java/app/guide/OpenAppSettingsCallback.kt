/*
 * Opens this app's details page in system settings when the user takes the dialog's action, then
 * sets pendingPermissionCheck on PlanFragment. Dismissing does nothing.
 */
package app.guide

import android.content.Intent
import android.net.Uri
import app.permission.DismissListener
import app.steps.util.StepUtils

class OpenAppSettingsCallback(private val fragment: PlanFragment) : DismissListener {
    override fun onDismiss() {
    }

    override fun onAction() {
        val context = fragment.requireActivity()
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addFlags(268435456)
        intent.addFlags(1073741824)
        intent.addFlags(8388608)
        // The data URI names this app's package, selecting its own settings page.
        intent.data = Uri.fromParts("package", context.packageName, null as String?)
        StepUtils.startActivitySafely(context, intent)
        fragment.pendingPermissionCheck = true
    }
}
