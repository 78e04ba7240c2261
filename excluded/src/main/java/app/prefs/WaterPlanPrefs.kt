package app.prefs

import android.text.format.DateUtils
import coach.leap.fitness.home.workout.training.R
import ph.c_2

/**
 * Preference file "water_plan_pref" holding the drink reminder schedule.
 */
internal object WaterPlanPrefs : c_2() {
    override fun l(): String {
        return PREF_NAME
    }

    private const val PREF_NAME = "water_plan_pref"

    var capacityUnit by s(
        defaultValue = 0,
        key = "capacity_unit"
    )

    var drinkTargetIndex by s(
        defaultValue = 4,
        key = "target_index"
    )

    /**
     * Defaults give a reminder window from 08:00 to 22:00.
     */
    var reminderStartHour by s(
        defaultValue = 8,
        key = "start_hour"
    )

    var reminderStartMinute by s(
        defaultValue = 0,
        key = "start_minute"
    )

    var reminderEndHour by s(
        defaultValue = 22,
        key = "end_hour"
    )

    var reminderEndMinute by s(
        defaultValue = 0,
        key = "end_minute"
    )

    /**
     * Stored in milliseconds; the default is one hour, 3600000, which fits in an Int.
     */
    var reminderInterval by s(
        defaultValue = DateUtils.HOUR_IN_MILLIS.toInt(),
        key = "reminder_interval"
    )

    /**
     * Stored under the key from R.string.module_enable, not a literal key, with sync enabled.
     */
    var moduleEnable by b(
        defaultValue = false,
        resId = R.string.module_enable,
        sync = true
    )
    var reminderMode by s(
        defaultValue = 0x00000002,
        key = "reminder_mode"
    )

    var furtherReminder by c(
        defaultValue = false,
        key = "further_reminder"
    )

    var cupIndex by s(
        defaultValue = 4,
        key = "cup_index"
    )

    var drinkTime by u(
        defaultValue = 0,
        key = "drink_time"
    )
}
