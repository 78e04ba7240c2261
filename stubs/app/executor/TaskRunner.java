// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DeferredUiTask:
// a task runner whose task failures go to a callback (DeferredUiTask's last case runs the task).
package app.executor;

import android.util.Log;

import java.util.concurrent.Executor;

import app.listener2.DeferredUiTask;

public class TaskRunner {
    public interface Callback {
    }

    /** Logs the failure of a task. */
    public static class DefaultCallback implements Callback {
        public void onError(Throwable error) {
            Log.e("TaskRunner", "task failed", error);
        }
    }

    private final Executor executor;
    private final Callback callback;

    public TaskRunner(Executor executor, Callback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void run(Runnable task) {
        executor.execute(new DeferredUiTask(task, callback, 5));
    }
}
