// Stands for the continuation of Firebase Remote Config's internals (not served by the
// registry) that runs once both config loads finished, named by app.splash.CallbackAdapter: it
// answers whether the first load gave a value.
package fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import remoteconfig.ConfigValue;

public class ContinuationTask implements Continuation<Void, Task<Boolean>> {
    private final Object owner;
    private final Task<ConfigValue> first;
    private final Task<ConfigValue> second;

    public ContinuationTask(Object owner, Task<ConfigValue> first, Task<ConfigValue> second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public Task<Boolean> then(Task<Void> task) {
        return Tasks.forResult(first.isSuccessful() && first.getResult() != null && !first.getResult().asString().isEmpty());
    }
}
