package app.tts;

public class StartDownloadCallback implements TtsManager2.ReadyCallback {
    public final TtsManager2 controller;
    public final TtsManager2.RetryCallback callback;
    public final boolean silent;
    public final String utterance;

    public StartDownloadCallback(TtsManager2 controller, TtsManager2.RetryCallback callback, boolean silent, String utterance) {
        this.controller = controller;
        this.callback = callback;
        this.silent = silent;
        this.utterance = utterance;
    }

    @Override
    public void onReady() {
        controller.new SpeechTestTask(callback, silent).execute(new String[]{utterance});
        controller.readyCallback = null;
    }
}
