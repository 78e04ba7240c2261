/*
 * Countable Queue2 of Object elements that adds an int-to-int hashOf.
 */
package queue;

import base.Countable;

public interface BoundedQueue<T> extends Countable, Queue2<Object> {
    int hashOf(int value);
}
