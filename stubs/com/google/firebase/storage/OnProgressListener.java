// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app, so a file put there can be "downloaded".
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
