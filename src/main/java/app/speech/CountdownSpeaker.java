/*
 * Audio cues for a timed step whose length comes from session.currentTimer().time. announceEvent
 * advances one count every four ticks and reports each count through IndexCallback. announceSplit
 * speaks a halfway cue and a three-second countdown keyed to the tick number. Both open with
 * announceCountdown on tick 1 and can post session.reminderText on tick 7 through speakDelayed.
 */
package app.speech;

import android.content.Context;

import coach.leap.fitness.home.workout.training.R;

import app.callback.MatchCallback;
import app.crash.CrashReporter;
import app.workout.WorkoutSession;

public class CountdownSpeaker extends SpeakerHelper {
    /**
     * Count of numbers reported so far; it is raised before each report, so the first report is 1.
     */
    public int spokenCount;


    public CountdownSpeaker(WorkoutSession session) {
        super(session);
    }

    @Override
    public void announceEvent(final Context context, int i, boolean captureVideo, boolean captureImage, boolean photo, IndexCallback callback) {

        if (i == 1) {
            announceCountdown(context, photo, false);
        }
        if(captureVideo) {
            int seconds = session.currentTimer().time;
            // Ticks 1, 5, 9 and so on advance the count. With seconds 10, counts 1 to 10 play;
            // count 11 is still reported to the callback, then the method returns.
            if (i % 4 == 1) {
                callback.onIndex(++spokenCount);
                if (spokenCount >= seconds + 1) {
                    return;
                }
                // Sound 2 on the last count, sound 1 on the three before it (7 to 9 when seconds
                // is 10), otherwise 0. The number is spoken only when no headphones are connected.
                if (!speaking) {
                    if (spokenCount == seconds) {
                        playOtherSound(context, 2);
                    } else if (spokenCount >= seconds - 3) {
                        playOtherSound(context, 1);
                    } else {
                        playOtherSound(context, 0);
                    }
                    if (!CrashReporter.ContextUtils.isHeadPhoneConnected(context)) {
                        speakCount(context, spokenCount);
                    }
                }
            }
            // The reminder at tick 7 needs a step of at least four seconds here; the non-video
            // branch below posts it with queue set instead.
            if(seconds >= 4 && i == 7 && captureImage && photo)
            {
                speakDelayed(context,session.reminderText,false,0);
            }
        }
        else
        {
            if(captureImage && photo && i == 7)
            {
                speakDelayed(context,session.reminderText,true,0);
            }
        }
    }

    public void speakCount(Context context, int count) {
        CrashReporter.instance.speak(context, spokenCount + "", true);

    }


    @Override
    public void announceSplit(final Context context, int i, boolean captureVideo, boolean repeat) {
        final int seconds = session.currentTimer().time;
        if (i == 1) {
            announceCountdown(context, repeat, false);
        }
        // Halfway falls one tick after seconds / 2, e.g. tick 16 for 30 s. The phrase needs no
        // headphones and approval from CrashReporter.ContextUtils.canSpeak, while sound 3 plays
        // regardless.
        if (i == seconds / 2 + 1 && seconds >= 30) {
            if (!CrashReporter.ContextUtils.isHeadPhoneConnected(context)) {
                speaking = true;
                final String text = context.getString(R.string.wp_v_half_time);
                MatchCallback callback = new MatchCallback() {
                    @Override
                    public void onResult(String s) {
                        if (s.equalsIgnoreCase(context.getString(R.string.wp_v_half_time))) {
                            speaking = false;
                        }
                    }
                };
                if (CrashReporter.ContextUtils.canSpeak(context, text, false)) {
                    CrashReporter.ContextUtils.speak(context, text, false, callback, false);
                }
            }
            playOtherSound(context, 3);
        }
        if(seconds >= 15 && i == 7 && repeat)
        {
            speakDelayed(context,session.reminderText,false,0);
        }
        // Counts down the last three ticks: with seconds 30, ticks 28, 29 and 30 speak 3, 2 and 1,
        // and tick 30 plays sound 2. Ticks past seconds play nothing.
        if (i > seconds - 3 && i <= seconds) {
            if (!CrashReporter.instance.isMuted(context)) {
                CrashReporter.instance.speak(context, (seconds - i + 1) + "", false);
            }
            if (i == seconds) {
                playOtherSound(context, 2);
            } else {
                playOtherSound(context, 1);
            }
        } else if (i <= seconds) {
            playOtherSound(context, 0);
        }
    }


    /**
     * Speaks nothing and runs the callback at once, so the callback must be non-null.
     */
    @Override
    public void announceAndCall(final Context context, final int i, final DoneCallback callback) {
        callback.onFinished();
    }

    /**
     * Empty, so the opening phrase of announceCountdown is an empty string for this speaker.
     */
    @Override
    public String getNextText(Context context) {
        return "";
    }
}
