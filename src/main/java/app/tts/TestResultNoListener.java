package app.tts;

import android.content.DialogInterface;

/** "No" on the voice test result: the dialog closes and the can't-hear help (download or choose an engine) opens. */
public class TestResultNoListener implements DialogInterface.OnClickListener {
    public final TtsManager2 manager;
    public final TtsManager2.RetryCallback retryCallback;

    public TestResultNoListener(TtsManager2 manager, TtsManager2.RetryCallback retryCallback) {
        this.manager = manager;
        this.retryCallback = retryCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result dialog closes before the help dialog opens, and retryCallback is passed on
        // unchanged.
        dialog.dismiss();
        manager.showHelpDialog(retryCallback);
    }
}
