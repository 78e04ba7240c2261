// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

import java.util.Iterator;

/** An iterable over nothing. */
public final class c4_2 implements Iterable<Object> {
    @Override
    public Iterator<Object> iterator() {
        return new b4_2();
    }
}
