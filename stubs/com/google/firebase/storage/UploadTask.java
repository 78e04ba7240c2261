// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * An upload of a file to a path; it names the path and can be cancelled. The stand-in copies the file at
 * once (StorageReference.putFile), so the task is already finished: listeners are called on the main
 * thread with the result.
 */
public class UploadTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TaskSnapshot snapshot;
    private final Exception error;
    private boolean canceled;

    public UploadTask(StorageReference reference) {
        this(reference, 0, 0, null, null);
    }

    UploadTask(StorageReference reference, long bytes, long total, StorageMetadata metadata, Exception error) {
        this.snapshot = new TaskSnapshot(reference, bytes, total, metadata);
        this.error = error;
    }

    public TaskSnapshot getSnapshot() {
        return snapshot;
    }

    public boolean cancel() {
        // This always gives true, though the copy is already done. The library gives false for a
        // finished task and does not mark it canceled.
        canceled = true;
        return true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @SuppressWarnings("unchecked")
    public UploadTask addOnSuccessListener(OnSuccessListener listener) {
        if (error == null) {
            mainHandler.post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            mainHandler.post(() -> listener.onFailure(error));
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public UploadTask addOnProgressListener(OnProgressListener listener) {
        mainHandler.post(() -> listener.onProgress(snapshot));
        return this;
    }

    public static class Snapshot {
        private final StorageReference storage;

        Snapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }

    /** The state of the upload: bytes sent, the file size, and the stored object's metadata. */
    public static class TaskSnapshot extends Snapshot {
        private final long bytes;
        private final long total;
        private final StorageMetadata metadata;

        TaskSnapshot(StorageReference storage, long bytes, long total, StorageMetadata metadata) {
            super(storage);
            this.bytes = bytes;
            this.total = total;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return total;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
