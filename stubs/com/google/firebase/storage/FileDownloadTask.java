// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app, so a file put there can be "downloaded".
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies one object of the bucket to a local file on a background thread. Listeners are called on the
 * main thread; one added after the end is called at once with the result.
 */
public class FileDownloadTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StorageReference reference;
    private final File destination;
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener> progressListeners = new ArrayList<>();
    private volatile boolean canceled;
    private boolean complete;
    private Exception error;
    private long bytesTransferred;
    private long totalByteCount = -1;

    FileDownloadTask(StorageReference reference, File destination) {
        this.reference = reference;
        this.destination = destination;
    }

    void start() {
        new Thread(this::copy, "storage_download").start();
    }

    private void copy() {
        File source = reference.getLocalFile();
        Exception failure = null;
        if (!source.isFile()) {
            failure = new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
        } else {
            synchronized (this) {
                totalByteCount = source.length();
            }
            File parent = destination.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (canceled) {
                        throw new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.");
                    }
                    out.write(buffer, 0, read);
                    synchronized (this) {
                        bytesTransferred += read;
                    }
                    mainHandler.post(this::notifyProgress);
                }
            } catch (Exception e) {
                failure = e;
            }
        }
        final Exception result = canceled && failure == null
                ? new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.") : failure;
        mainHandler.post(() -> finish(result));
    }

    private void notifyProgress() {
        List<OnProgressListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(progressListeners);
        }
        for (OnProgressListener listener : listeners) {
            listener.onProgress(getSnapshot());
        }
    }

    @SuppressWarnings("unchecked")
    private void finish(Exception result) {
        List<OnSuccessListener> successes;
        List<OnFailureListener> failures;
        synchronized (this) {
            complete = true;
            error = result;
            successes = new ArrayList<>(successListeners);
            failures = new ArrayList<>(failureListeners);
        }
        StorageReference.finished(this);
        if (result == null) {
            for (OnSuccessListener listener : successes) {
                listener.onSuccess(getSnapshot());
            }
        } else {
            for (OnFailureListener listener : failures) {
                listener.onFailure(result);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized FileDownloadTask addOnSuccessListener(OnSuccessListener listener) {
        if (complete) {
            if (error == null) {
                mainHandler.post(() -> listener.onSuccess(getSnapshot()));
            }
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (error != null) {
                final Exception e = error;
                mainHandler.post(() -> listener.onFailure(e));
            }
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    public synchronized FileDownloadTask addOnProgressListener(OnProgressListener listener) {
        progressListeners.add(listener);
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    /** Stops the copy; the failure listeners get ERROR_CANCELED. */
    public boolean cancel() {
        if (isComplete()) {
            return false;
        }
        canceled = true;
        return true;
    }

    public synchronized TaskSnapshot getSnapshot() {
        return new TaskSnapshot(bytesTransferred, totalByteCount);
    }

    /** The state of the download at one moment. */
    public class TaskSnapshot {
        private final long bytes;
        private final long total;

        TaskSnapshot(long bytes, long total) {
            this.bytes = bytes;
            this.total = total;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        /** The size of the object, -1 while unknown. */
        public long getTotalByteCount() {
            return total;
        }

        public StorageReference getStorage() {
            return reference;
        }

        public FileDownloadTask getTask() {
            return FileDownloadTask.this;
        }
    }
}
