package app.tts;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
    public final TtsDialogFragment dialog;

    public DownloadClickListener(TtsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = dialog.downloadClickHook;
        if (listener != null) {
            listener.onClick(view);
        }

        try {
            //关闭对话框
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
