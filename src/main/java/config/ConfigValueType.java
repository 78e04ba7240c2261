package config;

/** Kind of a config value. */
public enum ConfigValueType {
    /**
     * The only kind; both ConfigConstants fields name it.
     */
    DEFAULT
}
