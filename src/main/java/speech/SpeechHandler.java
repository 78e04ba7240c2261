package speech;

import android.content.Context;

import app.callback.MatchCallback;

/**
 * A voice output the workout screens speak through: whether a text may be said, whether speaking
 * is switched off, releasing the engine, and saying a text.
 */
public interface SpeechHandler {
    /** True when the text may be said now; force ignores the speaking-off setting. */
    boolean canShowAd(Context context, String text, boolean force);

    /** True when speaking is switched off in the settings. */
    boolean isFeatureEnabled(Context context);

    /** Releases the voice engine. */
    void initialize(Context context);

    /** Says the text; the callback is told when it has been said. */
    void showAd(Context context, String text, boolean interrupt, MatchCallback callback, boolean force);

    /** True when this output can be used. */
    boolean isSupported();
}
