/*
 * Runs one load-all job on its own HandlerThread: start launches the thread, attaches an
 * ActionImageHandler to its looper and sends message 0, and the success or error runnable posted
 * later calls release. release quits the thread and clears it so a second release skips the quit,
 * tells the listener that the job with this id finished, and drops the callback so any later
 * notification is skipped.
 */
package app.workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.action.ActionLoader;
import downloads.DownloadQueue;

public class LoadAllTask extends BaseLoader {

    public ActionLoader.ActionLoadListener callback;

    public BaseLoader.LoadCallback listener;

    public Handler handler;

    public HandlerThread thread;

    public LoadAllTask(Context context, LoadAllParams params, BaseLoader.LoadCallback listener) {
        super(context, params);
        this.listener = listener;
        // LoadAllParams.getId always returns -1, so the thread is named "load_all_thread:-1".
        thread = new HandlerThread("load_all_thread:" + params.getId());
    }

    @Override
    public LoadParams getParams() {
        return params;
    }

    @Override
    public void start() {
        if (thread != null) {
            thread.start();
            if (thread != null) {
                handler = new ActionImageHandler(this, thread.getLooper());
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    public void release() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        if (listener != null) {
            ((DownloadQueue.DownloadListener) listener).onFinished(params.getId());
        }
        callback = null;
    }

    public static class LoadAllParams extends LoadParams {

        public boolean enabled;
        public String configKey;

        public LoadAllParams( boolean enabled, String configKey) {
            this.enabled = enabled;
            this.configKey = configKey;
        }

        @Override
        public long getId() {
            return -1L;
        }
    }
}
