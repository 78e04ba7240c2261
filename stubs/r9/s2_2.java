// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

/** The serialized value is no valid key message. */
public class s2_2 extends Exception {
    public s2_2(String message) {
        super(message);
    }
}
