// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutUtils grab-bag. Firebase is not served by the registry; nothing in the app builds keys
// or multi-factor entries, so the type only carries the members that grab-bag reads and writes.
package r9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A primitive set: c the primary key, e its annotations, a() its keys grouped by prefix. */
public class e6_2 {
    public c6_2 c;
    public yc_2 e = yc_2.b;
    public final List<List<c6_2>> entries = new ArrayList<>();

    public Collection<List<c6_2>> a() {
        return entries;
    }
}
