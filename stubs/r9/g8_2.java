// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

/** Key variant: TINK (b), CRUNCHY (c), NO_PREFIX (d). */
public final class g8_2 {
    public static final g8_2 b = new g8_2("TINK");
    public static final g8_2 c = new g8_2("CRUNCHY");
    public static final g8_2 d = new g8_2("NO_PREFIX");

    public final String name;

    private g8_2(String name) {
        this.name = name;
    }
}
