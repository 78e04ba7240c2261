/*
 * Success callbacks that finish a transfer. After an upload they refresh the local copy of the
 * remote backup and the stored generation; after a download they read the fetched file and store
 * the generation. Keeping that cached file and LoginPreferences.syncGeneration in step is what
 * lets sync read the cache instead of downloading when the generations match.
 */
package app.sync

import android.util.Log
import androidx.core.lg.sync.SyncStatus
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.UploadTask
import com.google.gson.internal.g_2
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import login.LoginPreferences
import login.AuthUtils

class BackupUploadSuccessListener(
    val backupFile: File, val continuation: Continuation<SyncResult>,
    val worker: FileSyncUserDataWorker,
    val mergedDataStr: String
) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(it: UploadTask.TaskSnapshot) {
        try {
            // save backup
            val remoteBackupFile = AuthUtils.getRemoteBackupFile(worker.context)
            // Overwrites the cache with the just-uploaded file so it matches the remote object at
            // the new generation; if the copy throws, the error is only logged and the sync is
            // still reported as succeeded below.
            backupFile.copyTo(remoteBackupFile, true)

            val newGeneration = it?.metadata?.generation ?:""
            LoginPreferences.syncGeneration = newGeneration
            if (g_2.n) {
                Log.i("--sync-log--", "pushBackupToFirebase success: newGeneration is $newGeneration")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (g_2.n) {
                Log.i("--sync-log--", "pushBackupToFirebase success but copy error")
            }
        }
        val status = SyncStatus(2)
        LoginPreferences.saveSyncStatus(status)
        LoginPreferences.lastSyncTime = status.time
        continuation.resume(SyncResult(1))
    }
}

class BackupDownloadSuccessListener(
    val backupFile: File,
    val continuation: Continuation<String>,
    private val worker: FileSyncUserDataWorker,
    val newGeneration: String
) : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    override fun onSuccess(it: FileDownloadTask.TaskSnapshot) {
        val data = backupFile.readText()
        LoginPreferences.syncGeneration = newGeneration
        if (g_2.n) {
            Log.i("--sync-log--", "getFirebaseBackup success")
        }
        continuation.resume(data)
    }
}
