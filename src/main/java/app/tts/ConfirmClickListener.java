package app.tts;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final TtsManager2 controller;
    public final TtsManager2.RetryCallback item;

    public ConfirmClickListener(TtsManager2 controller, TtsManager2.RetryCallback item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.showHelpDialog(item);
    }
}
