package core

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Start-up helpers of the splash screen. */
object CoreUtils {
    private const val FEEDBACK_PREFS = "feedback_info"
    private const val KEY_DEVICE_INFO = "device_info"

    /** A scope on the main thread for a screen's start-up work. */
    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()

    /** The app-open ad: no ads are shown here. */
    @JvmStatic
    fun loadOpenAd(activity: Activity) {
    }

    /** Keeps the device and version lines that go at the end of a feedback mail. */
    @JvmStatic
    fun saveFeedbackInfo(context: Context, info: String) {
        // Each call overwrites the one stored string; apply writes in the background, so the call
        // does not block.
        context.getSharedPreferences(FEEDBACK_PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_DEVICE_INFO, info).apply()
    }
}
