package app.tts;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
    public final TtsDialogFragment dialog;

    public SelectClickListener(TtsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = dialog.selectClickHook;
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
