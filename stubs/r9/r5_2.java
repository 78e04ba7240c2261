// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

/** Key status: b enabled, c disabled, d destroyed. */
public enum r5_2 {
    b, c, d
}
