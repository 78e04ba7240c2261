package app.dispatch

import analytics.Analytics
import app.dialog.DrinkTimePickerDialog
import app.drink.DrinkSettingFragment
import app.prefs.WaterPlanPrefs
import drink.DrinkModelCenter

/**
 * Time picked for the end of the drink reminder window (DrinkSettingFragment): saved, shown, and
 * the reminder rescheduled.
 */
class EndTimeCallback(val target: Any, val type: Int) : DrinkTimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(hour: Int, minute: Int) {
        // target must be a DrinkSettingFragment, or the cast throws ClassCastException.
        val fragment = target as DrinkSettingFragment
        WaterPlanPrefs.reminderEndHour = hour
        WaterPlanPrefs.reminderEndMinute = minute
        fragment.updateReminderTimes()
        // The time and its text are kept even when the fragment is detached. Only the reschedule
        // and the event need a context.
        val context = fragment.context ?: return
        DrinkModelCenter.getInstance(context).getReminderManager().reschedule()
        // Minutes are not padded, so 22:05 is logged as "22:5".
        Analytics.logEvent(context, "drink_set_end", "$hour:$minute")
    }
}
