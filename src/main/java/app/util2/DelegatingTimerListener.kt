/*
 * Wraps an optional delegate listener and forwards every callback to it, adding verbose logging
 * for detailed and expiry events. On expiry it also posts a DeferredTaskRunnable to the activity's
 * UI thread when LocaleHelper.localeChecked is set.
 */
package app.util2

import android.app.Activity
import app.audio.LocaleHelper
import app.listener2.DeferredTaskRunnable
import logging.Logger
import app.tracking.MetricsListener

class DelegatingTimerListener(
    val activity: Activity,
    val delegate: MetricsListener?
) : MetricsListener {

    override fun onEventLogged(id: Long, message: String) {
        delegate?.onEventLogged(id, message)
    }

    override fun onEventDetailed(id: Long, message: String, extra: String, elapsed: Int, duration: Int) {
        Logger.verbose(com.google.gson.internal.g_2.c("bC0eYRJkX29YLRhwPm8Qcgdzcw==", "iF102VfW") + elapsed + "/" + duration)
        delegate?.onEventDetailed(id, message, extra, elapsed, duration)
    }

    override fun onEventExpired(id: Long) {
        Logger.verbose(com.google.gson.internal.g_2.c("RS1fYTZkLG9lLRpjIG0WbC50ZQ==", "okw4vuVX"))
        if (LocaleHelper.localeChecked) {
            activity.runOnUiThread(DeferredTaskRunnable(activity, 7))
        }
        // The delegate hears of the expiry only after the deferred task is posted, and a null
        // delegate simply skips forwarding.
        delegate?.onEventExpired(id)
    }
}
