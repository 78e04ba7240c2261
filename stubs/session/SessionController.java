// Stands for a scheduled task of Firebase's internals (not served by the registry), named by
// DeferredTaskRunnable's last case: its work runs, then it completes, even when the work fails.
package session;

public abstract class SessionController {
    public volatile boolean completed;

    public abstract void execute();

    public void complete() {
        completed = true;
    }

    /** What a finished session hands to its success listener (added for app.splash.CallbackAdapter). */
    public static class SessionResult {
        public final boolean completed;

        public SessionResult(boolean completed) {
            this.completed = completed;
        }
    }
}
