/*
 * Spoken coaching for a challenge countdown. announceProgress is called on each tick with the
 * current second i and the total size, and picks among spoken numbers, cheer, halfway and
 * almost-there phrases and the tick sounds. Each phrase sets the inherited speaking flag, and a
 * MatchCallback clears it when the engine reports that same text. While a phrase plays, the
 * last-seconds countdown and the ordinary tick sounds are skipped. Every spoken cue is skipped
 * when CrashReporter reports mute.
 */
package app.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import app.callback.MatchCallback;
import app.crash.CrashReporter;
import app.tts.TtsManager2;
import app.workout.WorkoutSession;

public class ChallengeSpeaker extends SpeakerHelper {

    public ChallengeSpeaker(WorkoutSession session) {
        super(session);
    }

    @Override
    public String getStartText(Context context) {
        return context.getString(R.string.wp_challenge_go);
    }

    @Override
    public void announceProgress(final Context context, int i, final int size, boolean fromTimer, TextView text) {
        // Numbers are spoken every 10 s under a minute, every minute under an hour and every hour
        // after that, except on the halfway and final ticks. With size 120 it speaks at 10, 20,
        // 30, 40 and 50, and skips 60 and 120.
        if (!CrashReporter.instance.isMuted(context) && (
                ((i < 60 && i % 10 == 0) || (i < 3600 && i % 60 == 0)) || i % 3600 == 0) && i != size / 2 && i != size) {
            final String n = CrashReporter.getNumberText(context, i);
            speaking = true;
            CrashReporter.instance.speakWithCallback(context, n, true, new MatchCallback() {
                @Override
                public void onResult(String s) {
                    if (s.equalsIgnoreCase(n)) {
                        speaking = false;
                    }
                }
            });
        }
        // The cheer and halfway cues use integer division and need timer-driven calls plus a
        // minimum size. With size 45 the cheer comes at i 11, and the halfway cue, with sound 3,
        // at i 22.
        if (i == size / 4 && size >= 30 && fromTimer && !CrashReporter.instance.isMuted(context)) {
            speaking = true;
            CrashReporter.instance.speakWithCallback(context, getCheerText(context), false, new MatchCallback() {
                @Override
                public void onResult(String s) {
                    if (s.equalsIgnoreCase(getCheerText(context))) {
                        speaking = false;
                    }
                }
            });
        }
        if (i == size / 2 && size >= 20 && fromTimer && !CrashReporter.instance.isMuted(context)) {
            speaking = true;
            CrashReporter.instance.speakWithCallback(context, getHalfCompleteText(context), false,
                    new MatchCallback() {
                        @Override
                        public void onResult(String s) {
                            if (s.equalsIgnoreCase(getHalfCompleteText(context))) {
                                speaking = false;
                            }
                        }
                    });
            playOtherSound(context, 3);
        }
        // Spoken seven ticks before the end.
        if (!CrashReporter.instance.isMuted(context) && i == size - 7) {
            speaking = true;
            final String n1 = context.getString(R.string.wp_challenge_almost_there);
            CrashReporter.instance.speakWithCallback(context, n1, true, new MatchCallback() {
                @Override
                public void onResult(String s) {
                    if (s.equalsIgnoreCase(n1)) {
                        speaking = false;
                    }
                }
            });
        }
        // In the last five ticks, when nothing else is being spoken, the remaining count is spoken
        // with sound 1, and sound 2 marks i equal to size. Size 120 gives "5" at 115 down to "1"
        // at 119. Other ticks play sound 0, and only when nothing is being spoken.
        if (!speaking && i >= size - 5 && i <= size) {
            if (i != size) {
                if (!CrashReporter.instance.isMuted(context)) {
                    CrashReporter.instance.speak(context, "" + (size - i), false);
                }
                playOtherSound(context, 1);
            } else {
                playOtherSound(context, 2);
            }
        } else if (!speaking) {
            playOtherSound(context, 0);
        }
    }

    /**
     * After 20 ms, speaks the exercise name, queues one second of silence, then speaks the number
     * for i. The done callback runs when the engine reports that number, or at once when muted. If
     * anything throws, the callback is not called.
     */
    @Override
    public void announceAndCall(final Context context, final int i, final DoneCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!CrashReporter.instance.isMuted(context)) {
                        speaking = true;
                        CrashReporter.instance.speak(context, "" + session.getCurrentExercise().name, false);
                        final String n = CrashReporter.getNumberText(context, i);
                        TtsManager2.getInstance(context).tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
                        CrashReporter.instance.speakWithCallback(context, "" + n, false, new MatchCallback() {
                            @Override
                            public void onResult(String s) {
                                if (n.equalsIgnoreCase(s)) {
                                    speaking = false;
                                    if (callback != null) {
                                        callback.onFinished();
                                    }
                                }
                            }
                        });
                        return;
                    }
                    if (callback != null) {
                        callback.onFinished();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, 20);
    }

    /**
     * Also called inside the callbacks, to recompute the text they compare against.
     */
    public String getCheerText(Context context) {
        return context.getString(R.string.wp_challenge_cheer);
    }

    public String getHalfCompleteText(Context context) {
        return context.getString(R.string.wp_challenge_half_complte);
    }

}
