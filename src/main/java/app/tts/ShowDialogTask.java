package app.tts;

import android.app.Activity;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;
import com.google.gson.internal.g_2;

public class ShowDialogTask implements Runnable {
    public final TtsManager2 controller;
    public final Activity activity;

    public ShowDialogTask(TtsManager2 controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        //先在主线程关闭已显示的弹窗
        TtsManager2 controller = this.controller;
        Activity activity = controller.getActivity();
        if (activity != null) {
          activity.runOnUiThread(new DismissDialogTask(controller));
        }

        try {
            TtsManager2 target = this.controller;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.ttslib_initialize_tts);
            builder.setView(R.layout.ttslib_dialog_cancelableprogress);
            builder.setPositiveButton(R.string.ttslib_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TextToSpeech tts = controller.tts;
                    if (tts != null) {
                        tts.shutdown();
                        controller.tts = null;
                    }
                    Thread progressThread = controller.progressThread;
                    if (progressThread != null) {
                        progressThread.interrupt();
                        controller.progressThread = null;
                    }
                    int defaultValue = TtsManager.DEFAULT;
                    TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", ""));
                }
            });

            // 设置该对话框不可取消
            builder.setCancelable(false);
            target.alertDialog = builder.create();
            if (!this.activity.isFinishing()) {
                //如果窗口activity未关闭避免弹窗报错
                this.controller.alertDialog.show();
                int defaultValue = TtsManager.DEFAULT;
                TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", ""));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
