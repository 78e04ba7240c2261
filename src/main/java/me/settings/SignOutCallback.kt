/*
 * Finishes a sign-out once sync reports back. On success it logs out of each linked Google or
 * Facebook provider, signs out of AuthUtils.auth, closes the progress dialog and posts a
 * ViewActionTask with code 6 to the main thread. On failure it only closes the dialog and shows a
 * network-error toast.
 */
package me.settings

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity

import app.dispatch.ViewActionTask
import app.sync.SyncManager
import login.AuthUtils
import login.GoogleLogin
import login.FacebookLoginProvider

/** Sign out callback. */
class SignOutCallback(
    private val context: Context,
    private val activity: GeneralSettingsActivity
) :
    SyncManager.SyncCallback {
    override fun onStart() {}
    override fun onSuccess() {
        // sign out
        AuthUtils.auth.currentUser?.providerData?.forEach {
            // Each provider entry is checked on its own, so a user linked to both Google and
            // Facebook is logged out of both, and other providers are skipped.
            if (it?.providerId == "google.com") {
                GoogleLogin().logout(context)
            }
            if (it?.providerId == "facebook.com") {
                FacebookLoginProvider().logout(context)
            }
        }
        // This runs after the provider loop, which reads the current user's provider data.
        AuthUtils.auth.signOut()
        activity.dismissProgressDialog()
        // Posting to the main looper makes the view task run on the UI thread, whatever thread
        // this callback arrives on.
        Handler(Looper.getMainLooper()).post(ViewActionTask(activity, context, 6))
    }

    override fun onFailure(exception: Exception?) {
        activity.dismissProgressDialog()
        // Showing the toast is guarded, so a failure there is printed and not thrown out of the
        // callback.
        try {
            Toast.makeText(
                activity,
                activity.getString(R.string.toast_network_error),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
