package app.request;

import java.io.File;

/** A download of one file from the app's server: the url, where it goes, and who is told. */
public abstract class WorkoutFileRequest implements Runnable {
    /**
     * Public fields are read when run starts, so set them before running.
     */
    public String url;
    public File file;
    public Callback callback;

    /** Told of the progress (bytes received, total) and the end of the download. */
    public abstract static class Callback {
        /**
         * Each hook does nothing by default, so a subclass overrides only the ones it needs.
         */
        public void p(long received, long total) {
        }

        public void n(File file) {
        }

        public void o(Throwable throwable) {
        }
    }
}
