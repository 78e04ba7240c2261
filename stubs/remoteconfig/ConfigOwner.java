// Stand-in for Firebase Remote Config (FirebaseRemoteConfig). It talks to no server: a fetch
// completes at once with nothing new (false), and every key reads as the empty string, as a key
// with no fetched value and no default does.
package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import configvalues.ParameterReader;
import core.AppContextHolder;

import java.util.concurrent.Executor;

public class ConfigOwner {
    private static ConfigOwner instance;

    /** Runs settings tasks in place. */
    public final Executor executor = Runnable::run;
    /** The fetched and the default values (CallbackAdapter kind 5 loads both). */
    public final fetch.ValueSource firstSource = new fetch.ValueSource();
    public final fetch.ValueSource secondSource = new fetch.ValueSource();
    public ConsentRequest settings;
    /** Fetch status and settings, in a local preferences file. */
    public final ConfigMetadataClient metadataClient = new ConfigMetadataClient(
            AppContextHolder.INSTANCE.get().getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler();
    public final ParameterReader parameterReader = new ParameterReader();

    public static synchronized ConfigOwner getInstance() {
        if (instance == null) {
            instance = new ConfigOwner();
        }
        return instance;
    }

    public Task<Boolean> fetch() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /** Makes the fetched values the active ones; nothing was fetched, so nothing changes. */
    public Task<Boolean> activate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /**
     * Every key reads as the empty string, even one given a default, while Firebase returns the
     * active or default value.
     */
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
