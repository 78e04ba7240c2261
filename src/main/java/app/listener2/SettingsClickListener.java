package app.listener2;

import android.view.View;

import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;

import com.zaldadex.workout.framework.data.WorkoutSp;
import com.google.gson.internal.g_2;

import com.cytevex.widget.picker.WorkoutRestSetDialog;
import app.util3.ArgChecks;

public final class SettingsClickListener implements View.OnClickListener {

  public final WorkoutInstructionSettingActivity activity;

  public final int kind;

  @Override
  public final void onClick(View v) {
    switch(this.kind){
      case 0: {
        WorkoutInstructionSettingActivity activity = this.activity;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        activity.onBackPressed();
        return;
      }
      default: {
        WorkoutInstructionSettingActivity activity = this.activity;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        new WorkoutRestSetDialog(activity, WorkoutSp.INSTANCE.getAddRestTime()).showWithListener(new RestTimeSelectedListener(activity));
        return;
      }
    }
  }

  public SettingsClickListener(WorkoutInstructionSettingActivity activity,int kind){
    this.activity = activity;
    this.kind = kind;
  }
}
