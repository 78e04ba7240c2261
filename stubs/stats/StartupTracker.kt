// Stand-in for the analytics service's start-up tracking: it counts starts in local
// preferences and sends nothing anywhere.
package stats

import android.content.Context

object StartupTracker {
    private const val PREFS = "startup_tracker"

    @JvmStatic
    fun record(context: Context) {
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        sp.edit().putInt("starts", sp.getInt("starts", 0) + 1)
            .putLong("last_start", System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun count(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("starts", 0)
}
