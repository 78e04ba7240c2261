// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

/** One key of a primitive set: d output prefix type, e key id, f key type url, h status code (3 enabled, 4 disabled, 5 destroyed). */
public class c6_2 {
    public Enum<?> d;
    public int e;
    public String f;
    public int h;
}
