// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

/** Output prefix type of a serialized key; zza() is its protocol number. */
public enum pg_2 {
    UNKNOWN_PREFIX(0), TINK(1), LEGACY(2), RAW(3), CRUNCHY(4);

    private final int number;

    pg_2(int number) {
        this.number = number;
    }

    public int zza() {
        return number;
    }
}
