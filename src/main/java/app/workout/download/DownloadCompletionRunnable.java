/*
 * Runs after a download is finalized: it calls onSuccess on the owner's config callback when one
 * is set, then releases the owner in either case.
 */
package app.workout.download;

import app.action.ActionLoader.ConfigCallback;

public class DownloadCompletionRunnable implements Runnable {
    public final ProgressReporter owner;

    public DownloadCompletionRunnable(ProgressReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConfigCallback callback = owner.listener;
        if (callback != null) {
            callback.onSuccess();
        }
        owner.release();
    }
}
