package downloads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.workout.download.BaseLoader;

/**
 * The workout downloads running now, one per id: a second request for an id already loading joins it
 * instead of starting another. A loader tells {@link #listener} when it is done.
 */
public class DownloadQueue {
    public static final DownloadQueue instance = new DownloadQueue();

    /**
     * A concurrent map, because the listener removes entries without taking this object's lock.
     */
    private final Map<Long, BaseLoader> running = new ConcurrentHashMap<>();

    /** Told by a loader when its work for an id has ended (done, failed or stopped). */
    public interface DownloadListener extends BaseLoader.LoadCallback {
        void onFinished(long id);
    }

    public final DownloadListener listener = new DownloadListener() {
        @Override
        public void onFinished(long id) {
            running.remove(id);
        }
    };

    /** Starts the loader unless one for the same id is running; returns the loader that runs. */
    public synchronized BaseLoader start(BaseLoader loader) {
        // Check and put happen under the lock, so two calls for one id cannot both start a loader.
        long id = loader.getParams().getId();
        BaseLoader current = running.get(id);
        if (current != null) {
            return current;
        }
        // Put before start, so a loader that ends at once is removed after it was added, not
        // before.
        running.put(id, loader);
        loader.start();
        return loader;
    }

    public BaseLoader get(long id) {
        return running.get(id);
    }

    public boolean isRunning(long id) {
        return running.containsKey(id);
    }
}
