/*
 * Routes switch toggles by which. Code 0 drives the sound settings screen, where the inverse of
 * the checked state is stored as sound enabled and the controls follow it. Any other value hands
 * the toggle to CountingVoiceRow, with the stored target cast to the row.
 */
package app.listener2;

import android.widget.CompoundButton;

import app.util3.ArgChecks;
import app.tts.SoundManager;
import app.tts.TtsManager;
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity;
import me.settings.CountingVoiceRow;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;
    public final Object target;

    public SwitchChangeListener(Object obj, int which) {
        this.which = which;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.which) {
            case 0:
                SoundSettingActivity soundSettingActivity = (SoundSettingActivity) this.target;
                int activityInitState = SoundSettingActivity.INIT_STATE;
                ArgChecks.checkParameter(soundSettingActivity, com.google.gson.internal.g_2.c("LWghcxcw", "DRYH3dL3"));
                // As on the instruction screen, unchecking stops speech in progress and disables
                // the controls, while checking re-enables them.
                SoundManager.INSTANCE.setSoundEnabled(!isChecked);
                if (!isChecked) {
                    TtsManager.InstanceHolder.INSTANCE.stopSpeech(soundSettingActivity);
                    soundSettingActivity.disableSoundControls();
                    return;
                }
                soundSettingActivity.enableSoundControls();
                return;
            default:
                // The row, the button and the new checked state are passed unchanged to the
                // companion's toggle handler.
                CountingVoiceRow.Companion.onVoiceToggled((CountingVoiceRow) this.target, compoundButton, isChecked);
                return;
        }
    }
}
