package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.action.ActionLoader;
import analytics.Analytics;
import app.content.ExerciseVo;
import app.content.LocaleContentCache;
import app.tts.TtsConfig;
import app.tts.TtsManager;
import app.crash.CrashReporter;
import app.util2.AppUtils;
import coach.leap.fitness.home.workout.training.R;
import com.google.gson.internal.g_2;
import app.settings.DensityUtils;
import workout.sound.SoundSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundSettingsDialog implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{
    public Context context;
    public SwitchCompat soundSwitch;
    public SwitchCompat voiceSwitch;
    public SwitchCompat coachTipsSwitch;
    public AlertDialog dialog;

    public boolean suppressCallback = true;
    public interface SoundDialogCallback {

        void onSettingsChanged();

        void onDismiss();
    }

    public SoundDialogCallback listener;

    public SoundSettingsDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new ThemedAlertBuilder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sound, null);

        soundSwitch = (SwitchCompat) dialogView.findViewById(R.id.switch_sound);
        voiceSwitch = (SwitchCompat) dialogView.findViewById(R.id.switch_voice);
        coachTipsSwitch = (SwitchCompat) dialogView.findViewById(R.id.switch_coach_tips);
        LinearLayout lyCoachTip = (LinearLayout) dialogView.findViewById(R.id.ly_coach_tip);
        // the coach tip row is hidden when no exercise has coach tips
        ActionLoader.getInstance();
        LocaleContentCache contentCache = LocaleContentCache.INSTANCE;
        String language = contentCache.currentLocaleTag(context);
        Map<Integer, String> tipsMap = new HashMap<>();
        Map<Integer, ExerciseVo> exerciseMap = contentCache.getOrLoad(context, "", language);
        for (int exerciseId : exerciseMap.keySet()) {
            ExerciseVo exercise = exerciseMap.get(exerciseId);
            String tips = exercise.coachTips;
            if (tips != null && tips.length() > 0) {
                tipsMap.put(exerciseId, tips);
            }
        }
        if(tipsMap.isEmpty()){
            lyCoachTip.setVisibility(View.GONE);
        }
        boolean soundEnabled = TtsManager.isTtsMuted();
        TtsManager ttsManager = TtsManager.InstanceHolder.INSTANCE;
        context.getApplicationContext();
        boolean speakingEnabled = !ttsManager.isSpeakingDisabled();
        boolean coachTipsEnabled = SoundSettings.INSTANCE.getEnableCoachTip();
        soundSwitch.setChecked(soundEnabled);
        voiceSwitch.setChecked(speakingEnabled);
        coachTipsSwitch.setChecked(coachTipsEnabled);
        soundSwitch.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        coachTipsSwitch.setOnClickListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
        coachTipsSwitch.setOnCheckedChangeListener(this);

        AlertDialog.Builder p = builder.setView(dialogView);

        p.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (listener != null) {
                    listener.onDismiss();
                }

            }
        };

        p.setOnDismissListener(dismissListener);


        dialog = p.create();

    }

    public void show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }

            Analytics.logEvent(context,"","");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if(id == R.id.switch_sound) {
            DensityUtils preferenceStore = DensityUtils.instance;
            preferenceStore.putBoolean(preferenceStore.getPreferences(), g_2.c("", ""), isChecked);
            if(suppressCallback) {
                if(isChecked){
                    //mute
                    SoundSettings.INSTANCE.setVoiceStatusBeforeMute(voiceSwitch.isChecked());
                    SoundSettings.INSTANCE.setCoachStatusBeforeMute(coachTipsSwitch.isChecked());
                    voiceSwitch.setChecked(false);
                    coachTipsSwitch.setChecked(false);
                }else{
                    //unmute
                    boolean voiceStatusBeforeMute = SoundSettings.INSTANCE.getVoiceStatusBeforeMute();
                    boolean coachStatusBeforeMute = SoundSettings.INSTANCE.getCoachStatusBeforeMute();
                    voiceSwitch.setChecked(voiceStatusBeforeMute);
                    coachTipsSwitch.setChecked(coachStatusBeforeMute);
                }
            }
            suppressCallback = true;
        }else if(id == R.id.switch_voice) {
            if(isChecked){
                suppressCallback = false;//before we unmute voice, unmute first!
                soundSwitch.setChecked(false);
                suppressCallback = true;
            }
            TtsManager ttsManager = TtsManager.InstanceHolder.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            boolean speakingEnabled = !ttsManager.isSpeakingDisabled();
            if (speakingEnabled && TtsConfig.getInstance().isTtsReady(applicationContext)) {
                CrashReporter.instance.speakWithCallback(applicationContext, " ", true, null);
            }
            DensityUtils preferenceStore = DensityUtils.instance;
            preferenceStore.putBoolean(preferenceStore.getPreferences(), TtsManager.KEY_SPEAKING_DISABLED, speakingEnabled);
        }else if(id == R.id.switch_coach_tips) {
            if(isChecked){
                suppressCallback = false;//before we unmute coach, unmute first!
                soundSwitch.setChecked(false);
                suppressCallback = true;
            }
            SoundSettings.INSTANCE.setEnableCoachTip(isChecked);
        }

        if(listener != null) {
            listener.onSettingsChanged();
        }
    }

    @Override
    public void onClick(View v) {
        SwitchCompat s = (SwitchCompat) v;
        int id = v.getId();
        boolean ch = s.isChecked();

            if(id == R.id.switch_sound) {
                AppUtils.logEvent(context, "");
            }else if(id == R.id.switch_coach_tips) {
                AppUtils.logEvent(context, "");
            }else if(id == R.id.switch_voice) {
                AppUtils.logEvent(context, "");
            }

    }
}
