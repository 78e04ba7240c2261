/*
 * Forwards a progress index to the reporter's listener; the listener is read when the runnable
 * runs, so one cleared after posting is skipped.
 */
package app.workout.download;

import app.action.ActionLoader;

public class IndexCallbackRunnable implements Runnable {

    public final ProgressReporter task;

    public final int index;

    public IndexCallbackRunnable(ProgressReporter task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public void run() {
        ActionLoader.ConfigCallback callback = task.listener;
        if (callback != null) {
            callback.onProgress(index);
        }
    }
}
