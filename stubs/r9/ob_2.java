// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

/** A serialized key: type URL (n), value (p), output prefix (r) and id requirement (s). */
public final class ob_2 implements qb_2 {
    public final String n;
    public final byte[] p;
    public final pg_2 r;
    public final Integer s;

    public ob_2(String n, byte[] p, pg_2 r, Integer s) {
        this.n = n;
        this.p = p;
        this.r = r;
        this.s = s;
    }
}
