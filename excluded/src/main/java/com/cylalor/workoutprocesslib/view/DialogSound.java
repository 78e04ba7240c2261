/*
 * A sound-settings dialog with three switches: a master mute, voice and coach tips. The
 * constructor sets them from stored settings. Turning the mute switch on saves the voice and
 * coach-tip states and clears them; turning it off restores them. Turning voice or coach tips on
 * clears the mute switch, and the ignoreChecks flag stops that cascade from restoring the saved
 * states. Each change is persisted and reported to SoundListener.onChanged, while clicks are only
 * logged. The OK button and dismissal are handled by ConfirmClickListener and DismissListener,
 * which reach the dialog and listener through the static getters.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import lib.speech.tts.engine.SpeechPrefs;
import lib.speech.tts.engine.SpeechSettings;
import lib.speech.tts.engine.TtsEngine;
import lib.speech.tts.engine.TtsPlayer;
import lib.tracking.events.Analytics;
import lib.workout.process.IdRes;
import lib.workout.process.LayoutRes;
import lib.workout.process.StringRes;
import lib.workout.process.dialog.ConfirmClickListener;
import lib.workout.process.dialog.DismissListener;
import lib.workout.process.settings.WorkoutSettings;
import lib.workout.tips.CoachTipProvider;

public class DialogSound implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public SwitchCompat soundSwitch;
    public SwitchCompat voiceSwitch;
    public SwitchCompat coachTipsSwitch;
    public Context context;
    public AlertDialog dialog;
    public SoundListener listener;

    public DialogSound(Context context) {
        this.context = context;
        ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_dialog_sound, null);
        soundSwitch = (SwitchCompat) view.findViewById(IdRes.switch_sound);
        voiceSwitch = (SwitchCompat) view.findViewById(IdRes.switch_voice);
        coachTipsSwitch = (SwitchCompat) view.findViewById(IdRes.switch_coach_tips);
        LinearLayout lyCoachTip = view.findViewById(IdRes.ly_coach_tip);
        // Hides the coach-tip row when the provider has no tips for this context.
        boolean isHasVoice = !CoachTipProvider.getInstance().getTips(context).isEmpty();
        if (!isHasVoice) {
            lyCoachTip.setVisibility(View.GONE);
        }
        // The sound switch is checked when all sound is muted, which is the opposite sense to the
        // voice switch.
        boolean sound = SpeechSettings.isAllSoundMuted();
        boolean voice = !SpeechSettings.Holder.INSTANCE.isSpeakerMuted(context.getApplicationContext());
        boolean coachTips = WorkoutSettings.INSTANCE.isCoachTipsEnabled();
        soundSwitch.setChecked(sound);
        voiceSwitch.setChecked(voice);
        coachTipsSwitch.setChecked(coachTips);
        soundSwitch.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        coachTipsSwitch.setOnClickListener(this);
        // Change listeners are attached after the initial setChecked calls, so loading the stored
        // state fires no callbacks and writes nothing.
        soundSwitch.setOnCheckedChangeListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
        coachTipsSwitch.setOnCheckedChangeListener(this);
        builder.setView(view);
        builder.setPositiveButton(StringRes.OK, new ConfirmClickListener(this));
        builder.setOnDismissListener(new DismissListener(this));
        dialog = builder.create();
    }

    /**
     * Static accessors let the separate confirm and dismiss listener classes reach this instance's
     * dialog and listener.
     */
    public static AlertDialog getDialog(DialogSound sound) {
        return sound.dialog;
    }

    public static SoundListener getListener(DialogSound sound) {
        return sound.listener;
    }

    public void show() {
        try {
            // Skips a second show while visible, but the display event is logged either way.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            Analytics.logEvent(context, "声音弹窗", "显示");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 为false时，总开关的变化不联动其它开关
    public boolean ignoreChecks = true;


    @Override
    public void onCheckedChanged(CompoundButton switchCompat, boolean isChecked) {
        int id = switchCompat.getId();
        if (id == IdRes.switch_sound) {
            SpeechPrefs prefs = SpeechPrefs.INSTANCE;
            prefs.putBoolean(prefs.getPrefs(), "all_sound_mute", isChecked);
            // Example: the user turns voice on while muted. The voice branch sets ignoreChecks
            // false and unchecks this switch, which re-enters here with isChecked false. The mute
            // flag is written as false, the restore is skipped so the voice switch the user just
            // set is kept, and ignoreChecks is reset.
            if (ignoreChecks) {
                if (isChecked) {
                    WorkoutSettings.INSTANCE.setVoiceBeforeMute(voiceSwitch.isChecked());
                    WorkoutSettings.INSTANCE.setCoachTipsBeforeMute(coachTipsSwitch.isChecked());
                    // These setChecked calls re-enter onCheckedChanged for each switch with false,
                    // which persists their off state without touching the mute switch.
                    voiceSwitch.setChecked(false);
                    coachTipsSwitch.setChecked(false);
                } else {
                    boolean voice = WorkoutSettings.INSTANCE.getVoiceBeforeMute();
                    boolean coach = WorkoutSettings.INSTANCE.getCoachTipsBeforeMute();
                    voiceSwitch.setChecked(voice);
                    coachTipsSwitch.setChecked(coach);
                }
            }
            ignoreChecks = true;

        } else if (id == IdRes.switch_voice) {
            if (isChecked) {
                ignoreChecks = false;
                soundSwitch.setChecked(false);
                ignoreChecks = true;
            }
            Context appContext = context.getApplicationContext();
            // The value from isSpeakerMuted is inverted and stored under speaker_mute below, so
            // this branch flips the stored flag rather than copying isChecked.
            boolean isMute = !SpeechSettings.Holder.INSTANCE.isSpeakerMuted(appContext);
            if (isMute && TtsEngine.getInstance().isActive(appContext)) {
                TtsPlayer.getInstance(appContext).speak(appContext, " ", true);
            }
            SpeechPrefs prefs = SpeechPrefs.INSTANCE;
            prefs.putBoolean(prefs.getPrefs(), "speaker_mute", isMute);

        } else if (id == IdRes.switch_coach_tips) {
            if (isChecked) {
                ignoreChecks = false;
                soundSwitch.setChecked(false);
                ignoreChecks = true;
            }
            WorkoutSettings.INSTANCE.setCoachTipsEnabled(isChecked);
        }
        // Runs for cascaded changes too, so one tap on the mute switch can call onChanged up to
        // three times.
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void onClick(View v) {
        SwitchCompat checkBox = (SwitchCompat) v;
        int id = v.getId();
        checkBox.isChecked();
        if (id == IdRes.switch_sound) {
            Analytics.logEvent(context, "click", "声音弹窗-sound");

        } else if (id == IdRes.switch_coach_tips) {
            Analytics.logEvent(context, "click", "声音弹窗-coach");

        } else if (id == IdRes.switch_voice) {
            Analytics.logEvent(context, "click", "声音弹窗-voice");

        }
    }

    public void setListener(SoundListener listener) {
        this.listener = listener;
    }

    public interface SoundListener {
        void onChanged();

        void onDismiss();
    }
}
