package runnable

import analytics.Analytics
import android.app.Activity
import app.tts.TtsManager

/** Reports the voice engine's events of a screen (type tells the screen) to the analytics log. */
class ActivityCallback(private val activity: Activity, private val type: Int) : TtsManager.TtsCallback {
    /**
     * Each voice event is logged with this screen's activity as the context.
     */
    override fun onEvent(category: String, action: String) {
        Analytics.logEvent(activity, category, action)
    }
}
