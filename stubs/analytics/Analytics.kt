// Stand-in for the analytics service (Firebase Analytics event logging). It sends nothing anywhere:
// each event goes to the app's in-memory event log (app.explore.EventLogger, as "name%value").
package analytics

import android.content.Context
import app.explore.EventLogger

object Analytics {
    /** Consent state the application sets at start (personalised or not). */
    @JvmField
    var state: Any? = null

    /** Event handler set by the framework application (lib.tracking.analytics.Analytics callers). */
    @JvmField
    var handler: Any? = null

    @JvmStatic
    fun logEvent(context: Context?, name: String?, value: String?) {
        EventLogger.logEvent(name, value)
    }

    @JvmStatic
    fun logEvent(context: Context?, name: String?, keys: Array<out String?>?, values: Array<out Any?>?) {
        val params = keys.orEmpty().indices.joinToString(",") { "${keys!![it]}=${values?.getOrNull(it)}" }
        logEvent(context, name, params)
    }

    @JvmStatic
    fun logEventWithParams(context: Context?, name: String?, keys: Array<out String?>?, values: Array<out Any?>?) =
        logEvent(context, name, keys, values)

    @JvmStatic
    fun sendEvent(context: Context?, name: String?, value: String?) = logEvent(context, name, value)

    @JvmStatic
    fun log(context: Context?, name: String?, value: String?) = logEvent(context, name, value)

    @JvmStatic
    fun track(context: Context?, name: String?, value: String?) = logEvent(context, name, value)
}
