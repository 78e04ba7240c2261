package debug

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import coach.leap.fitness.home.workout.training.R

/**
 * The debug screen's A/B test dialog (ViewClickHandler kind 0). A/B groups come from the remote
 * config, whose stand-in holds none, so it says so.
 */
class DebugDialog(activity: Activity) {
    /**
     * Built but not shown here. OK has a null listener, so it only closes the dialog.
     */
    @JvmField
    val dialog: Dialog? = AlertDialog.Builder(activity)
        .setTitle(R.string.debug_ab_test)
        .setMessage(R.string.debug_ab_test_none)
        .setPositiveButton(R.string.action_ok, null)
        .create()
}
