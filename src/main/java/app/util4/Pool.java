package app.util4;

/**
 * Interface for managing a pool of objects.
 * 管理对象的Interface
 *
 */
public interface Pool<T> {

    /**
     * @return An instance from the pool if such, null otherwise.
     *
     *         返回池中实例，否则返回null
     */
    T acquire();

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return Whether the instance was put in the pool.
     *
     * @throws IllegalStateException If the instance is already in the pool.
     */
    boolean release(T instance);
}
