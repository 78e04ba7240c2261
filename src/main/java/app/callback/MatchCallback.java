package app.callback;

/** Told the text of each utterance when the voice engine has finished (or failed) speaking it. */
public interface MatchCallback {
    /**
     * Called on failure too, so receiving the text does not mean it was spoken.
     */
    void onResult(String text);
}
