package download.session;

public interface FlagSetter {
    /**
     * Sets a flag associated with the implementing component.
     *
     * @param enabled {@code true} to enable the flag, {@code false} to disable it
     */
    void setFlag(boolean enabled);
}
