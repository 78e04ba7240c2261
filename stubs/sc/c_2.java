// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package sc;

/** Secret key bytes, copied on the way in. */
public final class c_2 {
    private final byte[] bytes;

    private c_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static c_2 j(byte[] bytes) {
        return new c_2(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }
}
