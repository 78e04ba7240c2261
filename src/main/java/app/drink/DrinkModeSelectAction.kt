/*
 * Runs when the reminder-mode dialog is confirmed. It refreshes the fragment's mode label, then
 * logs the stored mode as an analytics event.
 */
package app.drink

import analytics.Analytics
import app.prefs.WaterPlanPrefs

class DrinkModeSelectAction(val fragment: DrinkSettingFragment) : app.functions.Function0<Unit> {

    override fun invoke() {
        if (!fragment.isAdded) return
        fragment.updateReminderModeText()

        val mode = WaterPlanPrefs.reminderMode
        // Any mode other than 0 or 1 is logged as "Auto".
        val modeText = if (mode == 0) "Turn off" else if (mode == 1) "Mute" else "Auto"
        Analytics.logEvent(fragment.activity, "drink_set_mode", modeText)
    }
}
