/*
 * Base for loaders that hold a Context and their load parameters. Subclasses implement start.
 * LoadCallback is an empty marker type, and LoadParams only exposes an id.
 */
package app.workout.download;

import android.content.Context;

public abstract class BaseLoader {
    public Context context;
    public BaseLoader.LoadParams params;

    public BaseLoader(Context context, BaseLoader.LoadParams params) {
        this.context = context;
        this.params = params;
    }

    public BaseLoader.LoadParams getParams() {
        return params;
    }

    public abstract void start();

    public interface LoadCallback {
    }

    public abstract static class LoadParams {
        public abstract long getId();
    }
}
