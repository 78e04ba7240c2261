// Stand-in for kotlin.collections.ArrayAsCollection (internal in the Kotlin standard library) that
// the shrinker merged into AppUtils. Only the members the app's code uses.
package collection;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/** A read-only collection over an array (a vararg array is owned and not copied). */
public final class ArrayCollection<T> extends AbstractCollection<T> {
    private final T[] values;
    private final boolean isVarargs;

    public ArrayCollection(T[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        return isVarargs && values.getClass() == Object[].class ? values : Arrays.copyOf(values, values.length, Object[].class);
    }
}
