// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app, so a file put there can be "downloaded".
package com.google.firebase.storage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import core.AppContextHolder;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> instances = new HashMap<>();
    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    /** The default bucket: files/firebase_storage/. */
    public static FirebaseStorage getInstance() {
        return getInstance("");
    }

    /** Another bucket: files/firebase_storage/<bucket host>/. */
    public static synchronized FirebaseStorage getInstance(String url) {
        String bucket = url == null ? "" : url.replaceFirst("^gs://", "").replace('/', '_');
        FirebaseStorage storage = instances.get(bucket);
        if (storage == null) {
            storage = new FirebaseStorage(bucket);
            instances.put(bucket, storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    String getBucket() {
        return bucket;
    }

    /** Read from the app's files folder at each use. */
    File getRoot() {
        File base = new File(AppContextHolder.INSTANCE.get().getFilesDir(), "firebase_storage");
        return bucket.isEmpty() ? base : new File(base, bucket);
    }
}
