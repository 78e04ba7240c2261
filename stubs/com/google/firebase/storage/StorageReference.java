// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app, so a file put there can be "downloaded".
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A path in the bucket. */
public class StorageReference {
    private static final List<FileDownloadTask> activeDownloads = new ArrayList<>();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** The full path, starting with "/". */
    public String getPath() {
        return "/" + path;
    }

    /** The last part of the path. */
    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    File getLocalFile() {
        return new File(storage.getRoot(), path);
    }

    /** Copies the object to destination, in the background. */
    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask(this, destination);
        synchronized (activeDownloads) {
            activeDownloads.add(task);
        }
        task.start();
        return task;
    }

    /** The downloads not yet finished. */
    public List<FileDownloadTask> getActiveDownloadTasks() {
        synchronized (activeDownloads) {
            return new ArrayList<>(activeDownloads);
        }
    }

    /** Uploads run at once, so none is ever active. */
    public List<UploadTask> getActiveUploadTasks() {
        return new ArrayList<>();
    }

    /** Removes the stored file; a missing file fails with ERROR_OBJECT_NOT_FOUND. */
    public Task<Void> delete() {
        File file = getLocalFile();
        if (file.isFile() && file.delete()) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
    }

    static void finished(FileDownloadTask task) {
        synchronized (activeDownloads) {
            activeDownloads.remove(task);
        }
    }
}
