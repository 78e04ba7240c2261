// Stands for a remote config value of Firebase Remote Config's internals (not served by the
// registry), named by app.splash.CallbackAdapter: the stand-in fetches nothing, so a value is
// the empty text unless made with one.
package remoteconfig;

public class ConfigValue {
    private final String value;

    public ConfigValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String asString() {
        return value;
    }
}
