package app.listener2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyDailySettingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;

import com.zaldadex.music_lib.ui.MusicSettingActivity;
import com.zaldadex.workout.framework.data.WorkoutSp;
import com.cylalor.workouthelper.utils.WorkoutProgressSp;

import app.util3.ArgChecks;
import workout.data.WorkoutPlan;
import com.cytevex.widget.setting.base.BaseRowView;
import me.settings.SliderRow;
import me.settings.CountingVoiceRow;
import app.tts.TtsManager;
import storage.WorkoutRepository;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public SettingsToggleListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int currentType = type;
        boolean pressed = true;
        int index = 0;
        switch (currentType) {
            case 0:
                {
                    DebugActivity activity = (DebugActivity) target;
                    int initialValue = DebugActivity.INITIAL_VALUE;
                    ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("", ""));
                    if (isChecked) {
                        long planId = WorkoutSp.instance.getCurrPlanId();
                        WorkoutRepository loader = WorkoutRepository.INSTANCE;
                        WorkoutPlan plan = WorkoutRepository.load(activity, planId);
                        if (plan != null) {
                            int level = plan.getLevel();
                            while (index < level) {
                                WorkoutProgressSp.saveDayProgress(planId, index, 1, 1);
                                index++;
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    MyDailySettingActivity activity = (MyDailySettingActivity) target;
                    int unusedIndex = MyDailySettingActivity.UNUSED_INDEX;
                    ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("", ""));
                    if (compoundButton.isPressed()) {
                        // Switches between state 0 and state 2.
                        activity.waterNotifyState = activity.waterNotifyState == 0 ? 2 : index;
                        activity.onCardStatusChanged(-1);
                    }
                    return;
                }
            case 2:
                {
                    SoundSettingActivity soundSettingActivity = (SoundSettingActivity) target;
                    int defaultState = SoundSettingActivity.DEFAULT_STATE;
                    ArgChecks.checkNotNullParameter(soundSettingActivity, com.google.gson.internal.g_2.c("", ""));
                    TtsManager.setTtsMuted(!isChecked);
                    if (isChecked) {
                        soundSettingActivity.enableVoiceControls();
                        ((SwitchCompat) soundSettingActivity.findViewById(R.id.switch_counting_voice)).setEnabled(true);
                        ((SwitchCompat) soundSettingActivity.findViewById(R.id.switch_counting_voice)).setAlpha(1.0f);
                        ((SwitchCompat) soundSettingActivity.findViewById(R.id.switch_counting_voice)).setChecked(WorkoutSp.instance.getEnableCountingVoice());
                    } else {
                        ((SwitchCompat) soundSettingActivity.findViewById(R.id.switch_counting_voice)).setEnabled(false);
                        ((SwitchCompat) soundSettingActivity.findViewById(R.id.switch_counting_voice)).setChecked(false);
                        ((SwitchCompat) soundSettingActivity.findViewById(R.id.switch_counting_voice)).setAlpha(0.5f);
                        soundSettingActivity.disableVoiceControls();
                    }
                    return;
                }
            case 3:
                {
                    WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) target;
                    WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
                    ArgChecks.checkNotNullParameter(workoutInstructionSettingActivity, com.google.gson.internal.g_2.c("", ""));
                    TtsManager.setTtsMuted(!isChecked);
                    if (isChecked) {
                        workoutInstructionSettingActivity.enableVoiceControls();
                        ((SwitchCompat) workoutInstructionSettingActivity.findViewById(R.id.switch_counting_voice)).setEnabled(true);
                        ((SwitchCompat) workoutInstructionSettingActivity.findViewById(R.id.switch_counting_voice)).setAlpha(1.0f);
                        ((SwitchCompat) workoutInstructionSettingActivity.findViewById(R.id.switch_counting_voice)).setChecked(WorkoutSp.instance.getEnableCountingVoice());
                    } else {
                        ((SwitchCompat) workoutInstructionSettingActivity.findViewById(R.id.switch_counting_voice)).setEnabled(false);
                        ((SwitchCompat) workoutInstructionSettingActivity.findViewById(R.id.switch_counting_voice)).setChecked(false);
                        ((SwitchCompat) workoutInstructionSettingActivity.findViewById(R.id.switch_counting_voice)).setAlpha(0.5f);
                        workoutInstructionSettingActivity.disableVoiceControls();
                    }
                    return;
                }
            case 4:
                {
                    MusicSettingActivity activity = (MusicSettingActivity) target;
                    MusicSettingActivity.Companion launcher = MusicSettingActivity.Companion;
                    ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("", ""));
                    if (compoundButton == null || !compoundButton.isPressed()) {
                        pressed = false;
                    }
                    if (pressed) {
                        activity.setMusicEnabled(isChecked);
                    }
                    return;
                }
            default:
                {
                    BaseRowView itemView = (CountingVoiceRow) target;
                    int defaultState = CountingVoiceRow.ZERO;
                    ArgChecks.checkNotNullParameter(itemView, "this$0");
                    if (compoundButton.isPressed()) {
                        Object obj = itemView.descriptor;
                        SliderRow sliderRow = (SliderRow) obj;
                        if (sliderRow == null) {
                            return;
                        }
                        SliderRow.SliderListener sliderListener = sliderRow.getListener();
                        if (sliderListener == null) {
                            return;
                        }
                        sliderListener.onCoachToggled(isChecked);
                        return;
                    }
                    return;
                }
        }
    }
}
