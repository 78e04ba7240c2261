// Stand-in for the remote-config service the splash screen refreshes at start. It fetches
// nothing: a refresh only records the time in local preferences.
package core

import android.content.Context

class ConfigManager private constructor(private val context: Context) {
    /** Fetch settings set at the app's start (fetch timeout and minimum fetch interval, ms); nothing is fetched. */
    var timeout = 0
    var intervalMs = 0

    fun refresh(context: Context, force: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong("last_refresh", System.currentTimeMillis()).apply()
    }

    companion object {
        private const val PREFS = "remote_config"

        /** Remote flag "show the guide card" on the daily screen; the stand-in keeps its default, on. */
        @JvmStatic
        fun shouldShowGuide(context: Context): Boolean = true

        /** Remote flag for the inward-flow test; the stand-in keeps its default, off. */
        @JvmStatic
        val showInwardFlow: Boolean = false

        /** Name of the inward-flow test group, for analytics; none without remote config. */
        @JvmStatic
        fun getInwardFlowName(context: Context): String = ""
        private var instance: ConfigManager? = null

        @JvmStatic
        fun getInstance(): ConfigManager = getInstance(AppContextHolder.get())

        @JvmStatic
        fun getInstance(context: Context): ConfigManager {
            return instance ?: ConfigManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
