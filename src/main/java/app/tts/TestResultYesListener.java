package app.tts;

import android.content.DialogInterface;

/** "Yes" on the voice test result: the user heard the test sentence, so the dialog just closes. */
public class TestResultYesListener implements DialogInterface.OnClickListener {
    /**
     * manager is kept but not read, since a yes needs no further step.
     */
    public final TtsManager2 manager;

    public TestResultYesListener(TtsManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
