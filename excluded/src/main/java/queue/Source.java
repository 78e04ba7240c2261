/*
 * Anything that can hand out a Producer of its element type.
 */
package queue;

import stream.Producer;

public interface Source<T> {
    Producer<T> getSource();
}
