/*
 * Base class for workout voice cues. It speaks step announcements through CrashReporter and holds
 * no-op hooks that ChallengeSpeaker and CountdownSpeaker override. The speaking flag is set when a
 * phrase starts and cleared by a MatchCallback when the engine reports that phrase; subclasses
 * read it to skip tick sounds. Delayed speech runs on handler, posted either directly or through
 * SpeakTask.
 */
package app.speech;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import app.callback.MatchCallback;
import app.crash.CrashReporter;
import app.tts.TtsManager;
import app.workout.WorkoutSession;

public class SpeakerHelper {
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object, and that thread needs one.
     */
    public Handler handler = new Handler();
    public WorkoutSession session;
    public boolean speaking;

    public SpeakerHelper(WorkoutSession session) {
        this.session = session;
    }

    public String getEachSideText(Context context) {
        return context.getString(R.string.wp_each_side);
    }

    public String getNextText(Context context) {
        return context.getString(R.string.wp_the_next);
    }

    public String getStartText(Context context) {
        return context.getString(R.string.wp_start);
    }

    /**
     * Callers pass 0 for ordinary ticks, 1 in the closing seconds, 2 on the final one and 3 at
     * halfway; this base version only logs the type.
     */
    public void playOtherSound(Context context, int type) {
        Log.d("SpeakerHelper", "onPlayOtherSound: " + type);

    }

    public void onStart(Context context) {
    }

    public void onPlaybackTick(Context context, int i, int index, boolean isRest, boolean repeat, boolean timeSpeak) {
    }

    public void announceProgress(final Context context, int i, final int index, boolean fromFuture, TextView text) {
    }

    public void announceTick(Context context, int i, int index, boolean isRest, boolean repeat, boolean timeSpeak) {
        // One tick before index, the step is announced, and the follow-up is queued only when
        // index is at least 15; e.g. index 20 announces at i 19.
        if (i == index - 1) {
            announceCountdown(context, index >= 15, true);
        }
        // i from 3 down to 1 is spoken, with sound 2 on 1 and sound 1 on 3 and 2. A larger i plays
        // sound 0, and an i of 0 or less plays nothing.
        if (i <= 3 && i > 0) {
            if (!CrashReporter.instance.isMuted(context)) {
                CrashReporter.instance.speak(context, "" + i, false);
            }
            if (i == 1) {
                playOtherSound(context, 2);
            } else {
                playOtherSound(context, 1);
            }
        }
        if (i > 3) {
            playOtherSound(context, 0);
        }
    }

    public void announceEvent(Context context, int i, boolean captureVideo, boolean repeat, boolean timeSpeak, IndexCallback callback) {
    }

    public void announceCountdown(final Context context, final boolean queue, final boolean speak) {
        try {
            if (!CrashReporter.instance.isMuted(context)) {
                // Reacts to each phrase the engine finishes. The closing phrase (the name, or the
                // each-side text for two-sided phases) clears speaking when speak is set. With
                // queue, it also schedules followUpText one second later if session.queue is
                // non-empty; without queue it returns there.
                final MatchCallback callback = new MatchCallback() {
                    @Override
                    public void onResult(String s) {
                        if (s != null) {
                            if (speak && ((!session.currentPhase().twoSided && s.equalsIgnoreCase(session.currentPhase().name))
                                    || (session.currentPhase().twoSided && s.equalsIgnoreCase(getEachSideText(context))))) {
                                speaking = false;
                                if (queue) {
                                    if (session.queue != null && session.queue.size() > 0) {
                                        speakDelayed(context, session.followUpText, false, 1000);
                                    }
                                } else {
                                    return;
                                }
                            }
                            // Clears speaking on the closing phrase even when speak is false.
                            if (session.currentPhase().twoSided) {
                                if (s.equalsIgnoreCase(getEachSideText(context))) {
                                    speaking = false;
                                }
                            } else if (s.equalsIgnoreCase(session.currentPhase().name)) {
                                speaking = false;
                            }
                            // Once the follow-up text finishes, a single space is spoken with no
                            // callback.
                            if (s.equalsIgnoreCase(session.followUpText)) {
                                speaking = false;
                                CrashReporter.instance.speakWithCallback(context, " ", false, null);
                            }
                        }
                    }
                };
                // Speaks in this order: next text, step time, an optional seconds word, then the
                // phase name. A two-sided phase adds half the time and the each-side text, e.g. 40
                // followed by 20 per side.
                speaking = true;
                CrashReporter.instance.speak(context, getNextText(context), false);
                CrashReporter.instance.speak(context, "" + (session.currentTimer().time), false);

                if (session.isSpeakSeconds()) {
                    CrashReporter.instance.speak(context, context.getString(R.string.wp_seconds), false);
                }
                CrashReporter.instance.speakWithCallback(context, session.currentPhase().name, false, callback);
                if (session.currentPhase().twoSided) {
                    CrashReporter.instance.speak(context, "" + (session.currentTimer().time / 2), false);
                    CrashReporter.instance.speakWithCallback(context, getEachSideText(context), false, callback);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void speakStart(Context context) {
        CrashReporter.instance.speak(context, getStartText(context), true);
    }

    public void speakStartAndNotify(final Context context, final MatchCallback callback) {
        // When speech is muted, paused or disabled, the callback still gets the start text after
        // one second, so callers can go on without audio; callback must be non-null.
        if (TtsManager.isTtsMuted() || TtsManager.isSpeechPaused() || TtsManager.InstanceHolder.INSTANCE.isSpeakingDisabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(getStartText(context));
                }
            }, 1000);

            return;
        }
        // In direct-speech mode the one-second delay replaces waiting on the engine; otherwise the
        // callback waits until the engine reports the start text.
        if (CrashReporter.ContextUtils.isDirectSpeech()) {
            CrashReporter.instance.speak(context, getStartText(context), true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(getStartText(context));
                }
            }, 1000);
        } else {
            CrashReporter.instance.speakWithCallback(context, getStartText(context), true, new MatchCallback() {
                @Override
                public void onResult(String s) {
                    if (s.equalsIgnoreCase(getStartText(context))) {
                        callback.onResult(s);
                    }
                }
            });
        }
    }

    public void speakDelayed(Context context, String text, boolean queue, long delay) {
        // Null or empty text is ignored; SpeakTask is posted with interrupt set to false.
        if (!TextUtils.isEmpty(text)) {
            try {
                handler.postDelayed(new SpeakTask(this, false, text, context, queue), delay);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Hook applied by SpeakTask before speaking; here the text passes through unchanged.
     */
    public String resolveText(boolean interrupt, String text) {
        return text;
    }

    public void announceSplit(Context context, int i, boolean captureVideo, boolean repeat) {
    }

    /** The cue at the start of a rest step; voiceOn is whether the voice coach is on. */
    public void speakRestStart(Context context, boolean voiceOn) {
    }

    public void onPause(Context context, boolean isPause) {
    }

    /**
     * A no-op here, so the callback never runs unless a subclass overrides this method.
     */
    public void announceAndCall(Context context, int i, DoneCallback callback) {
    }

    public static interface DoneCallback {
        void onFinished();
    }

    /**
     * Receives each count that CountdownSpeaker.announceEvent advances to.
     */
    public interface IndexCallback {
        void onIndex(int index);

    }
}
