/*
 * Ignores logged and detailed events. On expiry, when LocaleHelper.localeChecked is set, it posts
 * a ContextActionRunnable for the given action to the UI thread.
 */
package app.util2

import android.app.Activity
import android.content.Context
import app.audio.LocaleHelper
import reflect.kotlin.ScrollFlag
import app.tracking.MetricsListener

class ActivityRunnerListener(
    val context: Context,
    val action: ScrollFlag
) : MetricsListener {

    override fun onEventLogged(id: Long, message: String) {
        // No-op
    }

    override fun onEventDetailed(id: Long, message: String, detail: String, current: Int, total: Int) {
        // No-op
    }

    override fun onEventExpired(id: Long) {
        // Here the context must be an Activity, or the cast throws.
        if (LocaleHelper.localeChecked) {
            (context as Activity).runOnUiThread(
                ContextActionRunnable(id, action, context)
            )
        }
    }
}
