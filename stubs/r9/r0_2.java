// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

/** The TOTP part of a multi-factor entry. */
public class r0_2 {
}
