/*
 * Holds timestamps and a counter for drink alarms and alerts as delegated preference properties,
 * each keyed by its own string and falling back to 0 when unset. Callers read and write them like
 * plain fields, and no code here orders or links them.
 */
package app.prefs

import prefs.PreferenceProperty

object AlarmPrefs : PreferenceProperty() {
    override fun getPrefName(): String {
        return PREF_NAME
    }

    /**
     * getPrefName returns this name, so every property in this object uses the same store.
     */
    private const val PREF_NAME = "alarm_pref"

    var targetAlarmDrink by longPref(
        default = 0L,
        key = "target_alarm_drink"
    )

    var installAlarmDrink by longPref(
        default = 0L,
        key = "install_alarm_drink"
    )

    var triggeredAlarmDrink by longPref(
        default = 0L,
        key = "triggered_alarm_drink"
    )

    var alertShowTime by longPref(
        default = 0L,
        key = "alert_show_time"
    )

    var alertShowCount by intPref(
        default = 0,
        key = "alert_show_count"
    )

    var targetNotificationTime by longPref(
        default = 0L,
        key = "target_notification_time"
    )

    var targetAlertTime by longPref(
        default = 0L,
        key = "target_alert_time"
    )
}
