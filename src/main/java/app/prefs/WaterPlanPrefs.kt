/*
 * Keeps the water-plan reminder settings as delegated preferences in "water_plan_pref", each with
 * its own default. They cover the unit, target and cup choices, a daily start and end time split
 * into hour and minute, an interval in milliseconds, on/off flags, and a drink time.
 */
package app.prefs

import android.text.format.DateUtils
import coach.leap.fitness.home.workout.training.R
import prefs.PreferenceProperty

internal object WaterPlanPrefs : PreferenceProperty() {
    override fun getPrefName(): String {
        return PREF_NAME
    }

    private const val PREF_NAME = "water_plan_pref"

    var capacityUnit by intPref(
        default = 0,
        key = "capacity_unit"
    )

    var drinkTargetIndex by intPref(
        default = 4,
        key = "target_index"
    )

    /**
     * Start and end are stored as separate hour and minute fields, so the defaults give a window
     * from 08:00 to 22:00.
     */
    var reminderStartHour by intPref(
        default = 8,
        key = "start_hour"
    )

    var reminderStartMinute by intPref(
        default = 0,
        key = "start_minute"
    )

    var reminderEndHour by intPref(
        default = 22,
        key = "end_hour"
    )

    var reminderEndMinute by intPref(
        default = 0,
        key = "end_minute"
    )

    /**
     * HOUR_IN_MILLIS is 3,600,000, which fits in an Int, so the default interval is one hour in
     * milliseconds.
     */
    var reminderInterval by intPref(
        default = DateUtils.HOUR_IN_MILLIS.toInt(),
        key = "reminder_interval"
    )

    /**
     * Unlike the other properties, this one is keyed by a string resource id rather than a
     * literal, and it is the only one that sets commitByDefault.
     */
    var moduleEnable by booleanPref(
        default = false,
        key = R.string.module_enable,
        commitByDefault = true
    )
    var reminderMode by intPref(
        default = 0x00000002,
        key = "reminder_mode"
    )

    var furtherReminder by booleanPref(
        default = false,
        key = "further_reminder"
    )

    var cupIndex by intPref(
        default = 4,
        key = "cup_index"
    )

    var drinkTime by longPref(
        default = 0,
        key = "drink_time"
    )
}
