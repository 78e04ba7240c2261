// Stands for Firebase Storage's transfer tasks (com.google.firebase.storage.StorageTask,
// UploadTask, FileDownloadTask; not served). A transfer names the file it moves and can be
// cancelled.
package com.google.firebase.storage

abstract class StorageTask(val snapshot: Snapshot) {
    class Snapshot(val storage: StorageReference)

    var isCanceled: Boolean = false
        private set

    fun cancel(): Boolean {
        isCanceled = true
        return true
    }
}

class UploadTask(snapshot: Snapshot) : StorageTask(snapshot)

class FileDownloadTask(snapshot: Snapshot) : StorageTask(snapshot)
