package app.listener2;

import android.content.DialogInterface;

import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.MyDailySettingActivity;

import com.google.gson.internal.g_2;

public final class DailySettingDialogListener implements DialogInterface.OnClickListener {
    public final MyDailySettingActivity activity;

    @Override
    public final void onClick(DialogInterface ignoredDialog, int ignoredWhich) {
        MyDailySettingActivity activity = this.activity;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        activity.saveSettings();
    }

    public DailySettingDialogListener(MyDailySettingActivity activity) {
        this.activity = activity;
    }
}
