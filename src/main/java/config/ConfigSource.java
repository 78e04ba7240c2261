package config;

/** Supplies a config value. */
public interface ConfigSource {
    /**
     * The value is untyped; its kind is not carried here.
     */
    Object get();
}
