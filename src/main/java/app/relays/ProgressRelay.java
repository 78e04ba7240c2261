/*
 * Relays a ProgressReporter's success, error and progress events to every non-null entry in
 * listeners. The constructor records the reporter's current progress value and installs callback
 * as the reporter's listener. It keeps only a weak reference to the reporter, so detach can later
 * clear that listener without this relay keeping the reporter alive.
 */
package app.relays;

import app.workout.download.ProgressReporter;

import app.action.ActionLoader;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProgressRelay {

    public List<ActionLoader.ConfigCallback> listeners = new CopyOnWriteArrayList<ActionLoader.ConfigCallback>();
    public WeakReference<ProgressReporter> ownerRef;
    /**
     * Set once in the constructor; onProgress forwards new values to listeners without updating
     * this field.
     */
    public int progress;

    public final ActionLoader.ConfigCallback callback = new ActionLoader.ConfigCallback() {
        @Override
        public void onSuccess() {
            for (ActionLoader.ConfigCallback listener : listeners) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }

        @Override
        public void onError(String e) {
            for (ActionLoader.ConfigCallback listener : listeners) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }

        @Override
        public void onProgress(int progress) {
            for (ActionLoader.ConfigCallback listener : listeners) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        }
    };

    public ProgressRelay(ProgressReporter action) {
        progress = 0;
        if (action != null) {
            // Any exception while reading the reporter's progress is printed and ignored, leaving
            // progress at 0, and the listener is still installed afterwards.
            try {
                if (action.progress != null) {

                    progress = action.progress.progress;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            action.listener = callback;
        }
        ownerRef = new WeakReference<ProgressReporter>(action);
    }

    /**
     * Does nothing when the reporter has been garbage-collected or was null at construction.
     */
    public void detach() {
        if (ownerRef != null && ownerRef.get() != null) {
            ownerRef.get().listener = null;
        }
    }
}
