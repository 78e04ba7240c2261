package permission

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** Allow opens this app's notification settings; reject runs [onRejected]. */
class NotificationDialogListener(private val activity: Activity, private val onRejected: () -> Unit) {
    fun onAllow() {
        try {
            activity.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onReject() {
        onRejected()
    }
}
