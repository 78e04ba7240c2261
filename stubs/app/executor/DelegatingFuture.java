// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// Firebase's DelegatingScheduledFuture: the outcome of a task is set once, a value or an error.
package app.executor;

public class DelegatingFuture {
    public interface Completer {
    }

    public static class FutureCompleter implements Completer {
        public Object value;
        public Throwable error;
        public boolean done;

        public synchronized void set(Object value) {
            if (done) return;
            this.value = value;
            done = true;
        }

        public synchronized void setException(Throwable error) {
            if (done) return;
            this.error = error;
            done = true;
        }
    }
}
