/*
 * Handles a failed height insert into Google Fit by logging the exception and sending its message
 * to analytics, without notifying any callback.
 */
package fit.sync

import android.content.Context
import android.util.Log
import analytics.Analytics
import com.google.android.gms.tasks.OnFailureListener

class InsertHeightFailure(
    private val context: Context
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("GoogleFitDataManager", "error", e)
        Analytics.logEvent(context, "Insert height to fit", "error, " + e.message)
    }
}
