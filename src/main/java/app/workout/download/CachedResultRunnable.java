package app.workout.download;

import app.action.ActionLoader;

/** Tells the listener a download is not needed (the workout is cached), then ends the task; posted on WorkoutRemoteConfig.handler. */
public class CachedResultRunnable implements Runnable {
    public final ProgressReporter task;

    public CachedResultRunnable(ProgressReporter task) {
        this.task = task;
    }

    @Override
    public void run() {
        ActionLoader.ConfigCallback callback = task.listener;
        if (callback != null) {
            callback.onSuccess();
        }
        // The task is released whether or not a listener was set, so a null listener still ends
        // it.
        task.release();
    }
}
