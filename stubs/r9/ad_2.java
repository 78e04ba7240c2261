// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

/** One entry of a keyset's monitoring info: status, key id (b), key type and prefix. */
public final class ad_2 {
    public final r5_2 a;
    public final int b;
    public final String c;
    public final String d;

    public ad_2(r5_2 status, int keyId, String keyType, String keyPrefix) {
        this.a = status;
        this.b = keyId;
        this.c = keyType;
        this.d = keyPrefix;
    }
}
