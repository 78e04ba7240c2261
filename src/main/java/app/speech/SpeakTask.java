/*
 * A Runnable posted by SpeakerHelper.speakDelayed that speaks one phrase and keeps the speaker's
 * speaking flag in step with it.
 */
package app.speech;

import android.content.Context;

import app.callback.MatchCallback;
import app.crash.CrashReporter;

public class SpeakTask implements Runnable {
    public final String text;
    /**
     * Used only as the argument to resolveText.
     */
    public final boolean interrupt;
    public final Context context;
    public final boolean useQueue;
    public final SpeakerHelper speaker;

    public SpeakTask(SpeakerHelper speaker, boolean interrupt, String text, Context context, boolean useQueue) {
        this.speaker = speaker;
        this.interrupt = interrupt;
        this.text = text;
        this.context = context;
        this.useQueue = useQueue;
    }

    @Override
    public void run() {
        // speaking is set before the check and cleared below when canSpeak refuses.
        speaker.speaking = true;
        // The callback compares against the resolved text, so a subclass that rewrites the text
        // still gets its flag cleared.
        final String resolved = speaker.resolveText(interrupt, text);
        MatchCallback callback = new MatchCallback() {
            @Override
            public void onResult(String s) {
                if (s.equalsIgnoreCase(resolved)) {
                    speaker.speaking = false;
                }
            }
        };
        // canSpeak gates the call; useQueue is passed through as the queue argument.
        if (CrashReporter.ContextUtils.canSpeak(context, resolved, true)) {
            CrashReporter.ContextUtils.speak(context, resolved, useQueue, callback, true);
        } else {
            speaker.speaking = false;
        }
    }
}
