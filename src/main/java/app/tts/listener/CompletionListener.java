package app.tts.listener;

/** Told when the voice engine set-up has completed. */
public interface CompletionListener {
    /**
     * Carries no result; only the completion itself is reported.
     */
    void onComplete();
}
