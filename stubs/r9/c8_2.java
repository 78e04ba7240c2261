// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

import sc.c_2;

/** An XChaCha20-Poly1305 key: variant, key bytes and the id it must carry. */
public final class c8_2 implements pb_2 {
    public final g8_2 variant;
    public final c_2 keyBytes;
    public final Integer idRequirement;

    private c8_2(g8_2 variant, c_2 keyBytes, Integer idRequirement) {
        this.variant = variant;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }

    /**
     * Unlike Tink, this checks neither the key size nor the id.
     */
    public static c8_2 a(g8_2 variant, c_2 keyBytes, Integer idRequirement) {
        return new c8_2(variant, keyBytes, idRequirement);
    }
}
