package app.tts;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.internal.g_2;

public class DismissDialogTask implements Runnable {
    public final TtsManager2 controller;

    public DismissDialogTask(TtsManager2 controller) {
        this.controller = controller;
    }
    @Override
    public void run() {
      try {
        Dialog dialog = controller.alertDialog;
        if (dialog != null && dialog.isShowing()) {
          Context context = controller.appContext;
          g_2.c("", "");
          int defaultValue = TtsConstants.DEFAULT_VALUE;
          synchronized (TtsConstants.class) {}
          controller.alertDialog.dismiss();
        }
      } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
