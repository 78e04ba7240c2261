package helper;

import android.content.Context;

import app.crash.CrashReporter;
import app.speech.SpeakerHelper;
import app.workout.WorkoutSession;
import coach.leap.fitness.home.workout.training.R;

/** The voice of the rest step: "take a rest" when it starts; the ticks are SpeakerHelper's. */
public class RestSpeakerHelper extends SpeakerHelper {

    public RestSpeakerHelper(WorkoutSession session) {
        super(session);
    }

    @Override
    public void speakRestStart(Context context, boolean voiceOn) {
        // The step stays silent when voice is off for the workout or when isMuted reports true.
        if (voiceOn && !CrashReporter.instance.isMuted(context)) {
            CrashReporter.instance.speak(context, context.getString(R.string.wp_take_a_rest), true);
        }
    }
}
