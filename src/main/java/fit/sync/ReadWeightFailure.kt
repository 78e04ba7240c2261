/*
 * Turns a failed Google Fit weight read into a logged error and an analytics event. It still
 * passes a default WeightInfo to the listener so the comparison step runs.
 */
package fit.sync

import android.content.Context
import android.util.Log
import analytics.Analytics
import com.google.android.gms.tasks.OnFailureListener

class ReadWeightFailure(
    private val context: Context,
    private val listener: RecordCallback?
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("GoogleFitDataManager", "error", e)
        Analytics.logEvent(context, "Get weight from fit", "error, " + e.message)
        listener?.onRecordFound(WeightInfo())
    }
}
