// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app.
package com.google.firebase.storage;

/** An upload of a file to a path; it names the path and can be cancelled. */
public class UploadTask {
    private final Snapshot snapshot;
    private boolean canceled;

    public UploadTask(StorageReference reference) {
        this.snapshot = new Snapshot(reference);
    }

    public Snapshot getSnapshot() {
        return snapshot;
    }

    public boolean cancel() {
        canceled = true;
        return true;
    }

    public boolean isCanceled() {
        return canceled;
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
}
