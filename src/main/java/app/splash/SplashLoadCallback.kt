/*
 * Handles a sign-in result on the splash screen. On success it shows or reuses the activity's
 * non-cancellable loading dialog and starts a user data sync. On error it shows a network error
 * notice and logs the message, and cancel does nothing.
 */
package app.splash

import android.app.ProgressDialog
import app.sync.SyncManager
import app.util2.SyncService
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import app.sync.SyncCallback
import com.google.firebase.auth.FirebaseUser
import com.google.gson.internal.g_2
import com.brinevo.pudding.Pudding
import logging.Logger
import login.LoginCancelListener

internal class SplashLoadCallback(private val activity: SplashActivity) : LoginCancelListener {
    override fun onSuccess(result: FirebaseUser?) {
        try {
            var pd = activity.progressDialog
            if (pd == null) {
                // Created only once and stored on the activity so later calls reuse it; it is read
                // back from the activity before the cancel listener is attached, so the listener
                // goes on the stored dialog.
                pd = ProgressDialog.show(
                    activity, null,
                    activity.getString(R.string.loading)
                )
                activity.progressDialog = pd
                pd?.setCancelable(false)
                pd = activity.progressDialog
                pd?.setOnCancelListener(SplashCancelFinisher(activity))
            } else if (!pd.isShowing) {
                // An existing dialog that was hidden is shown again.
                activity.progressDialog?.show()
            }
        } catch (e: Exception) {
            // Dialog failures are printed and do not stop the sync below.
            e.printStackTrace()
        }

        SyncManager.syncUserData(activity, SyncService::class.java, SyncCallback(), true)
    }

    override fun onCancel() {
    }

    override fun onError(e: Exception?) {
        val message = activity.getString(R.string.toast_network_error)
        try {
            Pudding.create(activity) {
                setText(message)
                setIcon(R.drawable.icon_toast_notice)
            }.show()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        Logger.verbose(g_2.c("FG8WaSIgDXIAbwgg", "PKxqLhQO") + e?.message)
    }
}
