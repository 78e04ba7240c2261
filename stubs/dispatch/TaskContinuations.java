// Stand-in for the continuation Firebase Remote Config chains after a fetch (not served by the
// registry): it drops the fetch result and completes with nothing.
package dispatch;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskContinuations {
    public static final SuccessContinuation<Void, Void> AFTER_FETCH = new SuccessContinuation<Void, Void>() {
        @Override
        public Task<Void> then(Void result) {
            return Tasks.forResult(null);
        }
    };

    private TaskContinuations() {
    }
}
