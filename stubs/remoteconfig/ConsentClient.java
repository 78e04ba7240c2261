// Stand-in for Firebase Remote Config's setConfigSettingsAsync task: applies the settings to the
// config when run.
package remoteconfig;

import java.util.concurrent.Callable;

public class ConsentClient implements Callable<Void> {
    private final ConfigOwner config;
    private final ConsentRequest request;

    public ConsentClient(ConfigOwner config, ConsentRequest request) {
        this.config = config;
        this.request = request;
    }

    @Override
    public Void call() {
        config.settings = request;
        return null;
    }
}
