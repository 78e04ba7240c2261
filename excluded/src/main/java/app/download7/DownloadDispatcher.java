/*
 * Fans download-task callbacks out to every listener registered for a task's id. start and
 * addListener record listeners in a SparseArray keyed by task.id, and start enqueues the task with
 * the single shared listener field only when the engine's queue does not report it as running.
 * Each callback on that shared listener copies the task's list into an array and forwards to every
 * non-null entry; taskEnd forwards and then drops the task's registrations. Changes to the map
 * take the dispatcher's monitor, while the forwarding reads do not.
 */
package app.download7;

import android.util.SparseArray;

import app.download5.DownloadError;
import app.download5.DownloadStatus;
import app.downloadinfo.ResponseInfo;
import download.session.FlagSetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadDispatcher {
    /**
     * Every override follows one pattern: snapshot the task's listeners, return when there are
     * none, then forward the same arguments. Iterating a copied array means a listener added to
     * the list during a callback does not disturb the loop.
     */
    public final DownloadListener listener = new DownloadListener() {
        @Override
        public void downloadFromBreakpoint(DownloadTask task, ResponseInfo info) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null) listener.downloadFromBreakpoint(task, info);
            }
        }
    
        @Override
        public void taskStart(DownloadTask task) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
    
            for (DownloadListener listener : listenerArray) {
                if (listener != null) listener.taskStart(task);
            }
        }
    
        @Override
        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.connectStart(task, blockIndex, requestHeaders);
            }
        }
    
        @Override
        public void connectTrialEnd(DownloadTask task, int blockIndex, Map<String, List<String>> responseHeaders) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.connectTrialEnd(task, blockIndex, responseHeaders);
            }
        }
    
        @Override
        public void connectTrialStart(DownloadTask task, Map<String, List<String>> responseCode) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.connectTrialStart(task, responseCode);
            }
        }
    
        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int minIntervalUntilNext, Map<String, List<String>> headers) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.connectEnd(task, blockIndex, minIntervalUntilNext, headers);
            }
        }
    
        @Override
        public void fetchEnd(DownloadTask task, int blockIndex, long realOffset) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.fetchEnd(task, blockIndex, realOffset);
            }
        }
    
        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.fetchProgress(task, blockIndex, increaseBytes);
            }
        }
        
    
        @Override
        public void downloadFromBeginning(DownloadTask task, ResponseInfo info, DownloadError e) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.downloadFromBeginning(task, info, e);
            }
        }
    
        @Override
        public void taskEnd(DownloadTask task, DownloadStatus status, Exception e) {
            // Listeners hear taskEnd before their registration is removed. Any later callback for
            // this id is dropped until a listener is added again.
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.taskEnd(task, status, e);
            }
            
            int index = task.id;
            // Locks the dispatcher itself, the same monitor taken by the synchronized start and
            // addListener, so removal does not interleave with registration.
            synchronized (DownloadDispatcher.this) {
                listeners.remove(index);
            }
        }
    
        @Override
        public void fetchStart(DownloadTask task, int blockIndex, long resumeOffset) {
            DownloadListener[] listenerArray = toListenerArray(task, listeners);
            if (listenerArray == null) return;
            for (DownloadListener listener : listenerArray) {
                if (listener != null)
                    listener.fetchStart(task, blockIndex, resumeOffset);
            }
        }
    };
    /**
     * Maps task.id to that task's listeners. Two tasks with the same id share one list; a list is
     * created on first registration and removed at taskEnd.
     */
    public final SparseArray<ArrayList<DownloadListener>> listeners;
    
    public DownloadDispatcher() {
        listeners = new SparseArray<>();
    }
    
    /**
     * Returns a fresh array of the task's listeners, or null when the id has no list or an empty
     * one, which each forwarding callback treats as nothing to do.
     */
    public static DownloadListener[] toListenerArray(DownloadTask task, SparseArray<ArrayList<DownloadListener>> listeners) {
        final int index = task.id;
        ArrayList<DownloadListener> listenerArray = listeners.get(index);
        
        DownloadListener[] listener = null;
        if (listenerArray != null && listenerArray.size() > 0) {
            listener = new DownloadListener[listenerArray.size()];
            listenerArray.toArray(listener);
        }
        return listener;
    }
    
    /**
     * Registers first, so a listener joining a task that is already running still gets the
     * remaining callbacks. The task is enqueued only when findRunning returns null, so repeated
     * starts of a running task add listeners without enqueuing it again.
     */
    public synchronized void start(DownloadTask task, DownloadListener listener) {
        addListener(task, listener);
        boolean isRunning = DownloadEngine.getInstance().taskQueue.findRunning(task) != null;
        if (!isRunning) task.enqueue(this.listener);
    }
    
    public synchronized void addListener(DownloadTask task, DownloadListener listener) {
        final int index = task.id;
        ArrayList<DownloadListener> listenerArray = this.listeners.get(index);
        if (listenerArray == null) {
            listenerArray = new ArrayList<>();
            listeners.put(index, listenerArray);
        }
        
        // Duplicates by equals are ignored, so adding the same listener twice leaves one entry and
        // calls setFlag(true) on a FlagSetter only the first time.
        if (!listenerArray.contains(listener)) {
            listenerArray.add(listener);
            if (listener instanceof FlagSetter)
                ((FlagSetter) listener).setFlag(true);
        }
    }
}
