package me.settings

import analytics.Analytics
import android.widget.CompoundButton
import app.drink.DrinkSettingFragment
import app.prefs.WaterPlanPrefs

/**
 * Switch of a settings screen. type 1: the "further reminder" switch of DrinkSettingFragment saves
 * WaterPlanPrefs.furtherReminder.
 */
class SwitchCheckedListener(val target: Any, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val fragment = target as DrinkSettingFragment
        WaterPlanPrefs.furtherReminder = isChecked
        Analytics.logEvent(fragment.context, "drink_set_further_reminder", if (isChecked) "True" else "False")
    }
}
