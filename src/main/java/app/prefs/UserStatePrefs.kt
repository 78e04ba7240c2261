/*
 * Stores the app version, install time and install version as delegated preferences in
 * "user_state_pref". appVersion defaults to -1, and the other two default to 0.
 */
package app.prefs

import prefs.PreferenceProperty

object UserStatePrefs : PreferenceProperty() {
    override fun getPrefName(): String {
        return PREF_NAME
    }

    private const val PREF_NAME = "user_state_pref"

    var appVersion by intPref(
        default = -1,
        key = "app_version"
    )

    var installTime by longPref(
        default = 0,
        key = "install_time"
    )

    var installVersion by intPref(
        default = 0,
        key = "install_version"
    )
}
