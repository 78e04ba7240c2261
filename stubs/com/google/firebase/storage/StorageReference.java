// Stand-in for Firebase Storage (not served by the registry). There is no cloud bucket: the bucket is the
// local folder files/firebase_storage/ of the app, so a file put there can be "downloaded".
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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

    /** The bucket the object is in (the stand-in's bucket name, empty for the default one). */
    public String getBucket() {
        return storage.getBucket();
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

    /** The stored object's metadata; a missing object fails with ERROR_OBJECT_NOT_FOUND. */
    public Task<StorageMetadata> getMetadata() {
        File file = getLocalFile();
        if (!file.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        }
        return Tasks.forResult(new StorageMetadata(getPath(), String.valueOf(file.lastModified()), file.length()));
    }

    /** Stores a copy of the local file under this path, at once. */
    public UploadTask putFile(Uri uri) {
        File file = getLocalFile();
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Only the uri's path is read, as a file. The library also opens content URIs through
            // the content resolver, so such an upload fails here with ERROR_UNKNOWN.
            try (InputStream in = new FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            StorageMetadata metadata = new StorageMetadata(getPath(), String.valueOf(file.lastModified()), file.length());
            return new UploadTask(this, file.length(), file.length(), metadata, null);
        } catch (Exception e) {
            return new UploadTask(this, 0, 0, null, new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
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
