package config;

/** Config value kinds the config sources read. */
public final class ConfigConstants {
    /**
     * Both names point to the same single enum value.
     */
    public static final ConfigValueType DEFAULT = ConfigValueType.DEFAULT;
    public static final ConfigValueType DEFAULT_TYPE = ConfigValueType.DEFAULT;

    private ConfigConstants() {
    }
}
