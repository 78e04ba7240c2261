package app.listener2;

import android.widget.CompoundButton;

import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;

import prefdelegate.PrefProperty;

public final class AppSpToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final AppSpToggleListener instance = new AppSpToggleListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int initialValue = DebugActivity.INITIAL_VALUE;
        AppSp appSp = AppSp.instance;
        ((PrefProperty) AppSp.guideFinished).setValue(appSp, AppSp.propertyDelegates[28], isChecked);
    }
}
