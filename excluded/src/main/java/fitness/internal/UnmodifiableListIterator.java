/*
 * List iterator base that rejects add and set with UnsupportedOperationException, leaving the
 * other iterator methods to ParentFragment and subclasses.
 */
package fitness.internal;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends ParentFragment<E> implements ListIterator<E> {

    @Deprecated
    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

}
