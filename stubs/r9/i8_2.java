// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

/** Holds the XChaCha20-Poly1305 parser registration. */
public final class i8_2 {
    public static final eb_2 a = new eb_2();
}
