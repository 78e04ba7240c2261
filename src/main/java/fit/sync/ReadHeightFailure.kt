/*
 * Turns a failed Google Fit height read into a logged error and an analytics event. It still
 * passes a default HeightInfo to the listener so the comparison step runs.
 */
package fit.sync

import android.content.Context
import android.util.Log
import analytics.Analytics
import com.google.android.gms.tasks.OnFailureListener

class ReadHeightFailure(
    private val context: Context,
    private val listener: HeightReadListener?
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("GoogleFitDataManager", "error", e)
        Analytics.logEvent(context, "Get height from fit", "error, " + e.message)
        listener?.onHeightRead(HeightInfo())
    }
}
