/*
 * Clears the speaking flag on the host when a speech match callback reports text equal to the
 * current action's label or the session alias. Comparisons ignore case. The label is the host's
 * each-side text when the action has eachSide set, otherwise the action's name. When checkDefault
 * is set and the label matches, retry decides whether to stop there or, with a non-empty queue,
 * speak the alias again after one second.
 */
package app.guide;

import android.content.Context;

import app.common.CrashReporter;
import app.content.QueueItem;
import app.speech.SpeakerHelper;
import app.voice.MatchCallback;
import java.util.ArrayList;

public final class AliasMatchCallback implements MatchCallback {
    public final boolean checkDefault;
    public final ActionHost state;
    public final Context context;
    public final boolean retry;

    public AliasMatchCallback(boolean checkDefault, ActionHost state, Context context, boolean retry) {
        this.checkDefault = checkDefault;
        this.state = state;
        this.context = context;
        this.retry = retry;
    }

    @Override
    public final void onMatched(String text) {
        boolean checkDefault = this.checkDefault;
        SpeakerHelper state = this.state;
        Context context = this.context;
        boolean retry = this.retry;
        // A null text leaves all host state unchanged.
        if (text != null) {
            // The finished text is the current action's text: stop and optionally speak the alias again
            if ((checkDefault
                    && (!state.session.currentAction().eachSide
                    && text.equalsIgnoreCase(state.session.currentAction().name)
                    || state.session.currentAction().eachSide
                    && text.equalsIgnoreCase(state.getEachSideText(context)))) == true) {

                state.speaking = false;

                // Without retry the callback returns here, so the later alias check and its flag
                // reset are skipped.
                if (!retry) {
                    return;
                }

                ArrayList<QueueItem> queue = state.session.queue;
                // A null or empty queue means nothing is pending, so the alias is not repeated.
                // Otherwise execution falls through to the checks below after scheduling.
                if (queue != null && queue.size() > 0) {
                    state.speakDelayed(context, (state.session.alias), false, 1000L);
                }
            }
            if (state.session.currentAction().eachSide) {
                if (text.equalsIgnoreCase(state.getEachSideText(context))) {
                    state.speaking = false;
                }
            } else if (text.equalsIgnoreCase(state.session.currentAction().name)) {
                state.speaking = false;
            }

            // Matching the alias also resets a stored boolean flag, which is written only when it
            // currently reads true.
            if (text.equalsIgnoreCase(state.session.alias)) {
                state.speaking = false;
                if (CrashReporter.ContextUtils.readFlag(context, " ", false)) {
                    CrashReporter.ContextUtils.writeFlag(context, " ", false, null, false);
                }
            }
        }
    }
}
