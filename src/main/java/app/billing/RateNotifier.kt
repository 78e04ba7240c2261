package app.billing

import analytics.Analytics
import android.content.Context

/** Told when the user gave a rating from the Me tab's rate flow: records it as the "me_rate" event. */
object RateNotifier {
    @JvmStatic
    fun notifyRated(context: Context) {
        // The event name and value are fixed, so every rating logs the same pair.
        Analytics.logEvent(context, "me_rate", "rated")
    }
}
