package app.crash;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

import app.callback.MatchCallback;
import app.tts.TtsConfig;
import app.tts.TtsManager;
import app.tts.TtsManager2;
import coach.leap.fitness.home.workout.training.R;
import oe.FileNameResolver;

import java.io.File;

/**
 * The workout voice facade (the shrinker filed it under a crash-reporter name): the speakers call
 * it to say a text, with or without being told when the text has been said, and it hands the text
 * to the system voice engine.
 */
public class CrashReporter {
    /**
     * The single shared instance; ContextUtils.canSpeak asks it whether the voice is muted.
     */
    public static final CrashReporter instance = new CrashReporter();

    /** True when a download of url into file is already waiting or running. */
    public static boolean isTaskExist(String url, File file) {
        // The task is built only to compare it by url, folder and file name. It is never enqueued.
        DownloadTask task = new DownloadTask.Builder(url, file.getParentFile()).setFilename(file.getName()).build();
        return StatusUtil.isSameTaskPendingOrRunning(task);
    }

    /** True when the voice is muted or paused by the user. */
    public boolean isMuted(Context context) {
        // Muted and paused both count. The context is not consulted.
        return TtsManager.isTtsMuted() || TtsManager.isSpeechPaused();
    }

    /** Says the text; interrupt drops what is being said, otherwise the text is queued. */
    public void speak(Context context, String text, boolean interrupt) {
        // No callback, and force false, so the speaking switch in the settings is respected.
        ContextUtils.speak(context, text, interrupt, null, false);
    }

    /** Says the text and tells the callback the text of each utterance that has been said. */
    public void speakWithCallback(Context context, String text, boolean interrupt, MatchCallback callback) {
        ContextUtils.speak(context, text, interrupt, callback, false);
    }

    /**
     * Seconds as the coach says them: whole hours in hours, whole minutes in minutes, else in
     * seconds ("10 seconds", "2 mins", "1 hours").
     */
    public static String getNumberText(Context context, int seconds) {
        // Hours are tried before minutes: 7200 gives "2 hours" and 3600 gives "1 hours", never "60
        // mins". 90 is no whole minute, so it stays "90 seconds"; 0 gives "0 seconds".
        if (seconds >= 3600 && seconds % 3600 == 0) {
            return (seconds / 3600) + " " + context.getString(R.string.wt_hours);
        }
        if (seconds >= 60 && seconds % 60 == 0) {
            return (seconds / 60) + " " + context.getString(R.string.wt_minutes);
        }
        return seconds + " " + context.getString(R.string.wp_seconds);
    }

    /** A duration in milliseconds as minutes and seconds, "mm:ss" (30000 is "00:30"). */
    public static String formatTime(long millis) {
        // Integer division drops the leftover milliseconds, and minutes are not capped at 59:
        // 61500 gives "01:01" and 3600000 gives "60:00". Locale.ENGLISH keeps the digits ASCII.
        long seconds = millis / 1000;
        return String.format(java.util.Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** True when the recorded voice file of the text is downloaded (man's or woman's voice). */
    public static boolean isAvailable(Context context, String text, boolean isMale) {
        // An empty file counts as not available, the same as a missing one.
        File file = new File(FileNameResolver.resolve(context, text, isMale));
        return file.exists() && file.length() != 0L;
    }

    public static class ContextUtils {
        /** A text can be said when it is not empty and the voice is not muted or paused. */
        public static boolean canSpeak(Context context, String text, boolean interrupt) {
            return !TextUtils.isEmpty(text) && !instance.isMuted(context);
        }

        /**
         * Hands the text to the voice engine. When the engine is not ready yet it is started and
         * the text is dropped. force speaks even when speaking is switched off in the settings.
         */
        public static void speak(Context context, String text, boolean interrupt, MatchCallback callback, boolean force) {
            // Muted or paused wins even over force. Nothing is said and the callback is never
            // told.
            if (TtsManager.isTtsMuted() || TtsManager.isSpeechPaused()) {
                return;
            }
            if (force || !TtsManager.InstanceHolder.INSTANCE.isSpeakingDisabled()) {
                if (TtsConfig.getInstance().isTtsReady(context)) {
                    TtsManager2.getInstance(context).speak(context, text, interrupt, callback);
                } else {
                    // dialogShown is set before the engine is started. The text of this call is
                    // not kept for later.
                    TtsManager2.getInstance(context).dialogShown = true;
                    TtsManager2.getInstance(context).ensureTts();
                }
            }
        }

        /** The system engine reports when each utterance is done, so speech is never "direct". */
        public static boolean isDirectSpeech() {
            return false;
        }

        /** True when wired or Bluetooth headphones are connected. */
        public static boolean isHeadPhoneConnected(Context context) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A missing audio service counts as no headphones connected.
            return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
        }

        /** Readies the voice engine when a workout step comes up. */
        public static void init(Context context) {
            TtsManager.InstanceHolder.INSTANCE.initTts(context);
        }

        /** Stops what is being said, at the end of a workout step. */
        public static void release(Context context) {
            TtsManager.InstanceHolder.INSTANCE.stopSpeech(context);
        }
    }
}
