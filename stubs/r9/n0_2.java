// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

/** A multi-factor entry as the server sends it: a phone number, b enrollment id, c display name, d enrollment time, e TOTP info. */
public class n0_2 {
    public String a;
    public String b;
    public String c;
    public long d;
    public r0_2 e;
}
