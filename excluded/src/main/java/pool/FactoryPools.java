/*
 * Pools reusable objects and builds new ones from a factory when the backing pool has none.
 * acquire and release flip the inPool flag of a Releasable object's ReleaseTracker. Once the
 * object is back in the pool, that tracker's release throws. release also runs the resetter before
 * handing the object back.
 */
package pool;

import android.util.Log;

import app.util4.Pool;
import app.util4.SimplePool2;

public final class FactoryPools {

    public interface Factory<T> {
        T create();
    }

    public interface Releasable {
        Poolable getReleaser();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public static <T extends Releasable> Pool<T> create(int max, Factory<T> factory) {
        // Wraps a SimplePool2 built with max and uses the no-op resetter, so released objects keep
        // their state.
        return new SynchronizedPool(new SimplePool2(max), factory, NO_OP_RESETTER);
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {}
    };

    public static final class SynchronizedPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        public SynchronizedPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T instance = this.pool.acquire();
            // Null from the backing pool means nothing is stored, so a fresh instance is built;
            // log level 2 is Log.VERBOSE.
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder message = new StringBuilder("Created new ");
                    message.append(instance.getClass());
                    Log.v("FactoryPools", message.toString());
                }
            }
            if (instance instanceof Releasable) {
                Poolable releaser = ((Releasable) instance).getReleaser();
                ((Poolable.ReleaseTracker) releaser).inPool = false;
            }

            return instance;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Releasable) {
                Poolable releaseTracker = ((Releasable) instance).getReleaser();
                ((Poolable.ReleaseTracker) releaseTracker).inPool = true;
            }
            // The reset runs after the flag is set and before the object is offered to the backing
            // pool, whose result is returned.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }
}
