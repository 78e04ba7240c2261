/*
 * Callable whose call declares no checked exception, so it can be invoked without a try block.
 */
package queue;

import java.util.concurrent.Callable;

public interface Task<T> extends Callable<T> {
    @Override
    T call();
}
