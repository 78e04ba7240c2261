// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage; not served): a path
// in the local file store of the FirebaseStorage stand-in. No transfer ever runs in the
// background, so the lists of active transfers are empty.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class StorageReference internal constructor(val storage: FirebaseStorage, val path: String) {

    val name: String
        get() = path.substringAfterLast('/')

    val activeUploadTasks: List<UploadTask>
        get() = emptyList()

    val activeDownloadTasks: List<FileDownloadTask>
        get() = emptyList()

    private val file: File
        get() = File(storage.root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** Removes the stored file; a missing file fails with ERROR_OBJECT_NOT_FOUND. */
    fun delete(): Task<Void> =
        if (file.isFile && file.delete()) Tasks.forResult(null)
        else Tasks.forException(StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."))
}
