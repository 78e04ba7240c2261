// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

/** A marker the grab-bag implements; it declares nothing. */
public interface oa_2 {
}
