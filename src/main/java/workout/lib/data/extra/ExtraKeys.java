package workout.lib.data.extra;

/** Intent extra keys shared between screens. */
public final class ExtraKeys {
    public static final String KEY_TYPE = "type";

    /**
     * Constants only, with no instances.
     */
    private ExtraKeys() {
    }
}
