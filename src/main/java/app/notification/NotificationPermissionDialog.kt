package app.notification

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.listener2.ClickDispatcher2
import app.listener2.ClickDispatcher3
import coach.leap.fitness.home.workout.training.R

/**
 * Asks to turn notifications on. Allow (ClickDispatcher2 kind 28) marks it confirmed and closes it;
 * close (ClickDispatcher3 kind 27) only closes it. When closed confirmed, the app's notification
 * settings open.
 */
class NotificationPermissionDialog(val activity: Activity) : AppCompatDialog(activity) {

    companion object {
        @JvmField
        val DEFAULT_STATE = 0

        @JvmField
        val DEFAULT_FLAGS = 0
    }

    @JvmField
    var confirmed = false

    /** The same flag for callers that set it through a setter. */
    fun setConfirmed(value: Boolean) {
        confirmed = value
    }

    init {
        setContentView(R.layout.dialog_notification_permission)
        findViewById<View>(R.id.btn_allow)!!.setOnClickListener(ClickDispatcher2(this, 28))
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(ClickDispatcher3(this, 27))
        // Settings open from the dismiss rather than the button, so they start after the dialog is
        // gone. Any way of closing opens them once confirmed is set.
        setOnDismissListener {
            if (confirmed) openSettings()
        }
    }

    private fun openSettings() {
        try {
            // API 26 and above has a per-app notification settings page; older versions open the
            // app details page instead.
            val intent = if (Build.VERSION.SDK_INT >= 26) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", activity.packageName, null))
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
