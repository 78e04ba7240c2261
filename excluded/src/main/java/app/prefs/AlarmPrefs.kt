package app.prefs

import ph.c_2

/**
 * Preference file "alarm_pref"; every value below defaults to zero until first written.
 */
object AlarmPrefs : c_2() {
    override fun l(): String {
        return PREF_NAME
    }

    private const val PREF_NAME = "alarm_pref"

    /**
     * Drink alarm times are stored as Long values, with 0 meaning never set.
     */
    var targetAlarmDrink by u(
        defaultValue = 0L,
        key = "target_alarm_drink"
    )

    var installAlarmDrink by u(
        defaultValue = 0L,
        key = "install_alarm_drink"
    )

    var triggeredAlarmDrink by u(
        defaultValue = 0L,
        key = "triggered_alarm_drink"
    )

    var alertShowTime by u(
        defaultValue = 0L,
        key = "alert_show_time"
    )

    /**
     * An Int counter stored next to alertShowTime.
     */
    var alertShowCount by s(
        defaultValue = 0,
        key = "alert_show_count"
    )

    var targetNotificationTime by u(
        defaultValue = 0L,
        key = "target_notification_time"
    )

    var targetAlertTime by u(
        defaultValue = 0L,
        key = "target_alert_time"
    )
}
