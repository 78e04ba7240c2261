// Stand-in for Firebase Remote Config (FirebaseRemoteConfig). It talks to no server: a fetch
// completes at once with nothing new (false), and every key reads as the empty string, as a key
// with no fetched value and no default does.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class ConfigOwner {
    private static ConfigOwner instance;

    /** Runs settings tasks in place. */
    public final Executor executor = Runnable::run;
    public ConsentRequest settings;

    public static synchronized ConfigOwner getInstance() {
        if (instance == null) {
            instance = new ConfigOwner();
        }
        return instance;
    }

    public Task<Boolean> fetch() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public Value getValue(String key) {
        return new Value("");
    }

    public static class Value {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        public String asString() {
            return value;
        }
    }
}
