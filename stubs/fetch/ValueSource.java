// Stands for a config storage client of Firebase Remote Config's internals (not served by the
// registry), named by app.splash.CallbackAdapter: it holds one value in memory; load completes
// at once with it.
package fetch;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import remoteconfig.ConfigValue;

public class ValueSource {
    private ConfigValue value = new ConfigValue("");

    public Task<ConfigValue> load() {
        return Tasks.forResult(value);
    }

    public ConfigValue getValue() {
        return value;
    }

    public void setValue(ConfigValue value) {
        this.value = value;
    }
}
