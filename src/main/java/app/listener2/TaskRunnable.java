package app.listener2;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import app.util3.ArgChecks;
import app.dispatch.DispatchTask;
import app.drink.DrinkFinishedFragment;
import app.media.AudioDownloader;
import app.plan.AppGlobals;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity;

import com.google.gson.internal.g_2;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    public TaskRunnable(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    // One runnable class shared by several owners; type selects which task runs.
    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        if (type == 0) {
            DrinkWaterActivity drinkWaterActivity = (DrinkWaterActivity) this.target;
            int amount = this.value;
            ArgChecks.checkNotNullParameter(drinkWaterActivity, g_2.c("", ""));
            try {
                DrinkWaterActivity.updateTitle(drinkWaterActivity, drinkWaterActivity.cupCount + 1, amount);
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(drinkWaterActivity, 4), 300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type != 1) {
            DrinkFinishedFragment drinkFinishedFragment = (DrinkFinishedFragment) this.target;
            int styleValue = this.value;
            int finishedInit = DrinkFinishedFragment.DEFAULT_ID;
            ArgChecks.checkNotNullParameter(drinkFinishedFragment, "this$0");
            Toolbar toolbar = (Toolbar) drinkFinishedFragment.requireView().findViewById(R.id.drink_finished_unlock_toolbar);
            if (toolbar != null) {
                AppGlobals.applyStyle(toolbar, styleValue);
            }
        } else {
            String key = (String) this.target;
            int progress = this.value;
            AudioDownloader audioDownloader = AudioDownloader.INSTANCE;
            ArgChecks.checkNotNullParameter(key, g_2.c("", ""));
            AudioDownloader.DownloadListener downloadListener = audioDownloader.getListeners().get(key);
            if (downloadListener != null) {
                downloadListener.onProgress(key, progress);
            }
        }
    }
}
