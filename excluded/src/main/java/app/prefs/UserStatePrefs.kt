package app.prefs

import ph.c_2

/**
 * Preference file "user_state_pref".
 */
object UserStatePrefs : c_2() {
    override fun l(): String {
        return PREF_NAME
    }

    private const val PREF_NAME = "user_state_pref"

    /**
     * -1 marks a version never recorded, kept apart from a real version 0.
     */
    var appVersion by s(
        defaultValue = -1,
        key = "app_version"
    )

    var installTime by u(
        defaultValue = 0,
        key = "install_time"
    )

    var installVersion by s(
        defaultValue = 0,
        key = "install_version"
    )
}
