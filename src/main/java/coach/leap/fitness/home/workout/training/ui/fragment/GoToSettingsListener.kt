package coach.leap.fitness.home.workout.training.ui.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.steps.util.StepUtils
import permission.listeners.PermissionCancelListener

/**
 * The go-to-settings dialog of the daily tab: its button opens this app's system details page and
 * flags the tab to check the permission again when it comes back.
 */
class GoToSettingsListener(private val fragment: MyDailyFragment) : PermissionCancelListener {
    override fun onConfirm() {
        val context = fragment.mActivity
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and
        // recents once the user returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // A "package" URI with this app's name picks its own details page.
        intent.data = Uri.fromParts("package", context.packageName, null)
        StepUtils.startActivitySafely(context, intent)
        // Set after the page opens, so the tab checks the permission again when it comes back.
        MyDailyFragment.setNeedRequestPermission(fragment, true)
    }

    /**
     * Cancelling leaves the permission as it is and asks nothing more.
     */
    override fun onCancel() {
    }
}
