package util

import android.content.Context

/**
 * The Google Fit state kept in the "GoogleFit_Sp" preferences: whether the user switched the
 * Google Fit link on, and the end time of the last workout written to Google Fit.
 */
object AssetReader {
    const val PREF_NAME = "GoogleFit_Sp"
    const val KEY_CONNECTED = "google_fit_option"
    const val KEY_AUTHED = "google_fit_authed"
    const val KEY_LAST_UPDATE_TIME = "google_fit_last_update_time"

    /**
     * MODE_PRIVATE means only this app reads the file.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * False until the user switches the link on.
     */
    @JvmStatic
    fun isFitEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY_CONNECTED, false)

    /**
     * Availability depends only on the user's switch.
     */
    @JvmStatic
    fun isAvailable(context: Context): Boolean = isFitEnabled(context)

    /** Whether the user switched the Google Fit link on. */
    @JvmStatic
    fun setFitConnected(context: Context, connected: Boolean) {
        // apply() writes to disk in the background. A read right after it already sees the new
        // value.
        prefs(context).edit().putBoolean(KEY_CONNECTED, connected).apply()
    }

    /** Whether Google Fit access was granted, so workouts may be written to it. */
    @JvmStatic
    fun setFitSynced(context: Context, synced: Boolean) {
        // Kept under KEY_AUTHED, separate from the user's switch.
        prefs(context).edit().putBoolean(KEY_AUTHED, synced).apply()
    }

    /**
     * Negative, zero or positive as a is less than, equal to or greater than b.
     */
    @JvmStatic
    fun compareLong(a: Long, b: Long): Int = a.compareTo(b)

    @JvmStatic
    fun saveLastSyncTime(context: Context, time: Long) {
        // Stored as given; the unit is the caller's.
        prefs(context).edit().putLong(KEY_LAST_UPDATE_TIME, time).apply()
    }
}
