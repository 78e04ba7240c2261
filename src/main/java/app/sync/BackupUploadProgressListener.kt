/*
 * Progress callbacks for the backup upload and download tasks that only log the transferred
 * fraction and never resume their continuation, leaving that to the success and failure listeners.
 */
package app.sync

import android.util.Log
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask
import com.google.gson.internal.g_2
import java.io.File
import kotlin.coroutines.Continuation

class BackupUploadProgressListener(val continuation: Continuation<SyncResult>) : OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(it: UploadTask.TaskSnapshot) {
        // Gives a fraction from 0 to 1, for example 512 of 2048 bytes gives 0.25; the float
        // multiply keeps the Long division from truncating to 0.
        val progress = it.bytesTransferred / (1.0f * it.totalByteCount)
        if (g_2.n) {
            Log.i("--sync-log--", "pushBackupToFirebase progress: $progress")
        }
    }
}

class BackupDownloadProgressListener(
    val backupFile: File,
    val continuation: Continuation<String>,
    private val worker: FileSyncUserDataWorker,
    val newGeneration: String
) : OnProgressListener<FileDownloadTask.TaskSnapshot> {
    override fun onProgress(it: FileDownloadTask.TaskSnapshot) {
        val progress = it.bytesTransferred / (1.0f * it.totalByteCount)
        if (g_2.n) {
            Log.i("--sync-log--", "getFirebaseBackup progress: $progress")
        }
    }
}
