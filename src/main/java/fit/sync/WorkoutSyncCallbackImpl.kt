/*
 * Adapts the workout upload outcomes to an optional SyncCallback. A sync with nothing to upload is
 * forwarded as onConnected. A successful upload is logged to analytics, may show a toast and is
 * forwarded. Errors only reach analytics.
 */
package fit.sync

import android.content.Context
import android.widget.Toast
import app.fitness.helper.GoogleFitDataManager
import analytics.Analytics
import coach.leap.fitness.home.workout.training.R

class WorkoutSyncCallbackImpl(
    private val callback: SyncCallback?,
    private val context: Context
) : ConnectCallback {

    override fun onSynced() {
        callback?.onConnected()
    }

    override fun onSyncSuccess() {
        Analytics.logEvent(context, "Insert workouts to fit", "success")
        // Without a session store, isSyncing defaults to true, so the success toast is shown.
        val isSyncing = GoogleFitDataManager.sessionStore?.isSyncing() ?: true
        if (isSyncing) {
            Toast.makeText(context, context.getString(R.string.sync_success), Toast.LENGTH_LONG)
                .show()
        }
        callback?.onSyncSuccess()
    }

    override fun onMessage(msg: String) {
        Analytics.logEvent(
            context,
            "Insert workouts to fit",
            "error, $msg"
        )
    }

}
