package me.settings;

import android.widget.CompoundButton;

import com.zaldadex.workout.framework.feature.me.ReminderSetActivity;

import analytics.Analytics;

import app.drink.DrinkSettingFragment;

import app.prefs.WaterPlanPrefs;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int    kind;

    public final Object target;

    public SettingsCheckedListener(Object tgt, int kind) {
        super();
        this.kind = kind;
        this.target = tgt;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        switch (kind) {
            case 0: {
                ReminderSetActivity this_ = (ReminderSetActivity) this.target;
                int                 value = ReminderSetActivity.ZERO_VALUE;
                this_.getReminder2();
                this_.setPickerEnabled(isChecked);
                return;

            }
            default: {
                DrinkSettingFragment del = (DrinkSettingFragment) this.target;
                int                  unit = DrinkSettingFragment.DEFAULT_UNIT;
                WaterPlanPrefs.INSTANCE.setFurtherReminder(isChecked);
                Analytics.logEvent(del.getContext(), "drink_set_further_reminder",
                        isChecked ? "True" : "False");
            }
        }
    }
}
