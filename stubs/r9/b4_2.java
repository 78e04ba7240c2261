// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator over nothing. */
public final class b4_2 implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
