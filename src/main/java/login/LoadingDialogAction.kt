/*
 * Shows a cancelable loading dialog on the current provider's activity and stores it in
 * LoginManager2.progressDialog. The manager's listener dismisses it when the login ends. A dialog
 * that is already showing is dismissed first, and nothing happens when there is no activity.
 */
package login

import android.app.ProgressDialog
import coach.leap.fitness.home.workout.training.R

object LoadingDialogAction : () -> Unit {
    override fun invoke() {
        val activity = LoginManager2.currentProvider?.activity
        if (activity != null) {
            try {
                val current = LoginManager2.progressDialog
                if (current != null && current.isShowing) {
                    LoginManager2.progressDialog?.dismiss()
                    LoginManager2.progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A previous dialog that is no longer showing is not dismissed here; it is simply
            // overwritten.
            LoginManager2.progressDialog = ProgressDialog.show(
                activity, null,
                activity.getString(R.string.loading)
            )
            LoginManager2.progressDialog?.setCancelable(true)
        }
    }

}
