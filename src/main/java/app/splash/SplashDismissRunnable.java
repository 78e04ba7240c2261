/*
 * Runs one of two splash tasks, chosen by mode. Mode 0 dismisses the activity's progress dialog if
 * it is showing. Any other mode releases the shared TtsManager for the activity and then calls
 * speak with the application context, Languages.currentLocale and a CallbackAdapter of kind 0.
 */
package app.splash;

import android.app.ProgressDialog;

import coach.leap.fitness.home.workout.training.ui.SplashActivity;

import app.locale.Languages;
import app.tts.TtsManager;

import java.util.Locale;

/**
 * Mode 0 dismisses the splash progress dialog; other modes refresh the
 * TtsManager for the current locale.
 */
public final class SplashDismissRunnable implements Runnable {

    public final SplashActivity activity;
    public final int kind;

    /**
     * @param mode 0 = dismiss progress dialog, anything else = refresh TTS
     */
    public SplashDismissRunnable(SplashActivity activity, int mode) {
        this.kind = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SplashActivity activity = this.activity;
                ProgressDialog dlg = activity.getProgressDialog();
                // Nothing happens when there is no progress dialog or it is already hidden.
                if (dlg != null && dlg.isShowing()) {
                    ProgressDialog current = activity.getProgressDialog();
                    if (current != null) {
                        current.dismiss();
                    }
                }
                break;
            }
            default: {
                SplashActivity activity = this.activity;
                TtsManager ttsManager = TtsManager.InstanceHolder.INSTANCE;
                ttsManager.releaseTts(activity);
                Locale locale = Languages.currentLocale;
                // The CallbackAdapter wraps the activity, so its onEvent logs analytics with the
                // activity as context; kind 0 matters only to then(Object).
                ttsManager.speak(activity.getApplicationContext(), locale, SplashActivity.class, new CallbackAdapter(activity, 0));
                break;
            }
        }
    }
}
