/*
 * Ties the workout instruction screen's switch to the global sound-enabled setting, which stores
 * the inverse of the checked state, and keeps the screen's sound controls in step with it.
 */
package app.listener2;

import android.widget.CompoundButton;

import app.util3.ArgChecks;
import app.tts.SoundManager;
import app.tts.TtsManager;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;

public final class InstructionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final WorkoutInstructionSettingActivity activity;

    public InstructionSwitchListener(WorkoutInstructionSettingActivity workoutInstructionSettingActivity) {
        this.activity = workoutInstructionSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        WorkoutInstructionSettingActivity workoutInstructionSettingActivity = this.activity;
        WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
        ArgChecks.checkParameter(workoutInstructionSettingActivity, com.google.gson.internal.g_2.c("Q2gLc10w", "4C7byLdB"));
        // Checked means sound disabled here; for example, checking the switch stores false and
        // unchecking it stores true.
        SoundManager.INSTANCE.setSoundEnabled(!isChecked);
        // On the unchecked path, any speech in progress is stopped before the controls are
        // disabled; the checked path only re-enables the controls.
        if (!isChecked) {
            int ttsInitState = TtsManager.DEFAULT;
            TtsManager.InstanceHolder.INSTANCE.stopSpeech(workoutInstructionSettingActivity);
            workoutInstructionSettingActivity.disableSoundControls();
            return;
        }
        workoutInstructionSettingActivity.enableSoundControls();
    }
}
