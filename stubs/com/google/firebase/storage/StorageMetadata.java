// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app.
package com.google.firebase.storage;

/** The stored object's path, size and generation (the stand-in uses the file's last change time). */
public class StorageMetadata {
    private final String path;
    private final String generation;
    private final long sizeBytes;

    StorageMetadata(String path, String generation, long sizeBytes) {
        this.path = path;
        this.generation = generation;
        this.sizeBytes = sizeBytes;
    }

    public String getPath() {
        return path;
    }

    public String getGeneration() {
        return generation;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
