package pool;

public abstract class Poolable {
    public abstract void release();

    public static class ReleaseTracker extends Poolable {
        /**
         * Volatile so a flag set on one thread is seen by a release() call on another.
         */
        public volatile boolean inPool;

        public ReleaseTracker() {
        }

        // Throws if the object has already been returned to its pool.
        @Override
        public void release() {
            // This only checks the flag; returning the object goes through the pool's release.
            if (this.inPool) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
