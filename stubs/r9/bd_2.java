// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

import java.util.List;

/** Monitoring info of a keyset: its annotations, entries and primary key id. */
public final class bd_2 {
    public final yc_2 a;
    public final List<ad_2> b;
    public final Integer c;

    public bd_2(yc_2 annotations, List<ad_2> entries, Integer primaryKeyId) {
        this.a = annotations;
        this.b = entries;
        this.c = primaryKeyId;
    }
}
