package app.listener2;

import android.content.Context;
import android.widget.CompoundButton;

import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;

import com.zaldadex.workout.framework.data.WorkoutSp;
import coach.leap.fitness.home.workout.training.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.util3.ArgChecks;
import app.fitness.helper.UserPrefs;
import prefs.PreferenceProperty;
import me.settings.PurchaseView;
import userstate.NewUserState;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public SettingsCheckListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0:
                {
                    DebugActivity activity = (DebugActivity) target;
                    int initialValue = DebugActivity.INITIAL_VALUE;
                    ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("", ""));
                    NewUserState newUserState = NewUserState.INSTANCE;
                    Calendar calendar = Calendar.getInstance();
                    ArgChecks.checkNotNullValue(calendar, "calendar");
                    calendar.setTime(new Date());
                    calendar.set(1, 2018);
                    calendar.set(2, 9);
                    calendar.set(5, 12);
                    calendar.set(14, 0);
                    Date time = calendar.getTime();
                    ArgChecks.checkNotNullValue(time, "calendar.time");
                    long timeMillis = time.getTime();
                    PreferenceProperty preferenceProperty = UserPrefs.INSTANCE;
                    Objects.requireNonNull(preferenceProperty);
                    Context context = preferenceProperty.getContext();
                    preferenceProperty.putLong(ArgChecks.concat(context != null ? context.getString(R.string.key_is_new_user) : null, "__udt"), timeMillis, false);
                    NewUserState.referenceDate.getTime();
                    return;
                }
            case 1:
                {
                    SoundSettingActivity soundSettingActivity = (SoundSettingActivity) target;
                    int defaultState = SoundSettingActivity.DEFAULT_STATE;
                    ArgChecks.checkNotNullParameter(soundSettingActivity, com.google.gson.internal.g_2.c("", ""));
                    if (compoundButton.isPressed()) {
                        WorkoutSp.instance.setEnableCountingVoice(isChecked);
                    }
                    return;
                }
            case 2:
                {
                    WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) target;
                    WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
                    ArgChecks.checkNotNullParameter(workoutInstructionSettingActivity, com.google.gson.internal.g_2.c("", ""));
                    if (compoundButton.isPressed()) {
                        WorkoutSp.instance.setEnableCountingVoice(isChecked);
                    }
                    return;
                }
            default:
                PurchaseView.Companion.onVoiceToggled((PurchaseView) target, compoundButton, isChecked);
                return;
        }
    }
}
