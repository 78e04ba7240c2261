package app.drink

import app.analytics.Analytics
import app.prefs.WaterPlanPrefs

class DrinkModeSelectAction(val fragment: DrinkSettingFragment) : () -> Unit {

    override fun invoke() {
        // Returns early when h0() is false, so the mode text and the analytics event are skipped
        // together.
        if (!fragment.h0()) return
        fragment.updateReminderModeText()

        val mode = WaterPlanPrefs.reminderMode2
        // Maps stored modes to event labels: 0 is "Turn off", 1 is "Mute", and any other value is
        // logged as "Auto".
        val modeText = if (mode == 0) "Turn off" else if (mode == 1) "Mute" else "Auto"
        Analytics.logEvent(fragment._mActivity, "drink_set_mode", modeText)
    }
}
