/*
 * Minimal queue contract: clear, an emptiness check, offer returning a boolean, and a poll that
 * may throw IOException.
 */
package queue;

import java.io.IOException;

public interface Queue2<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T value);

    T poll() throws IOException;
}
