// Stand-in for kotlin.collections.EmptyList (internal in the Kotlin standard library) that the
// shrinker merged into AppUtils. Only the members the app's code uses.
package collection;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/** The one shared empty, read-only list. */
public final class EmptyItemList extends AbstractList<Object> implements RandomAccess, Serializable {
    /**
     * Unlike Kotlin's EmptyList, this stub has no readResolve, so deserializing one gives a
     * second, separate instance.
     */
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    private EmptyItemList() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }
}
