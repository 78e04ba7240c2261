package app.tts;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;
import com.google.gson.internal.g_2;

public class ProgressUpdateTask implements Runnable {
    public final TtsManager2 controller;
    public final int progress;

    public ProgressUpdateTask(TtsManager2 controller, int progress) {
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public void run() {// 更新进度对话框的进度
        Dialog dialog = controller.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            ProgressBar progressBar = controller.alertDialog.findViewById(R.id.progress);
            progressBar.setProgress(progress);

            TextView progressNumber = controller.alertDialog.findViewById(R.id.progress_number);
            progressNumber.setText(String.format(g_2.c("", ""), progress, progressBar.getMax()));
        }
    }
}
