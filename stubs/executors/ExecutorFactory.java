// Stands for Firebase's executor wrappers (Firebase, not served by the registry): an executor, and
// one that reports the failures of the tasks it runs (UiActionRunnable type 5).
package executors;

public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public interface Executor {
        void execute(Runnable task);
    }

    /** Runs each task on a new thread; a task's failure goes to reportError. */
    public static class ErrorReportingExecutor implements Executor {
        public Throwable lastError;

        @Override
        public void execute(Runnable task) {
            new Thread(new app.listener2.UiActionRunnable(task, this, 5)).start();
        }

        public void reportError(Throwable error) {
            lastError = error;
        }
    }
}
