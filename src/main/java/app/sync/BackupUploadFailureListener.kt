/*
 * Failure callbacks for the Firebase Storage upload and download tasks started by
 * FileSyncUserDataWorker. Each one resumes the suspended coroutine that waits on its task. An
 * upload failure becomes a failed SyncResult. A download failure either resumes with an empty
 * string or throws into the caller as BackupException.
 */
package app.sync

import android.util.Log
import androidx.core.lg.sync.SyncStatus
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import com.google.gson.internal.g_2
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import login.LoginPreferences

class BackupUploadFailureListener(val continuation: Continuation<SyncResult>) : OnFailureListener {
    override fun onFailure(it: Exception) {
        if (g_2.n) {
            Log.e("--sync-log--", "pushBackupToFirebase error: ${it.message}")
        }
        // Saves the same status 3 that sync stores on its other failure paths, then returns the
        // error message in the result.
        LoginPreferences.saveSyncStatus(SyncStatus(3))
        continuation.resume(SyncResult(2, it.message))
    }

}

class BackupDownloadFailureListener(
    val backupFile: File,
    val continuation: Continuation<String>,
    private val worker: FileSyncUserDataWorker,
    val newGeneration: String
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        if (g_2.n) {
            Log.e("--sync-log--", "getFirebaseBackup error: ${it.message}")
        }
        // -13010: the remote backup object does not exist yet
        if (it is StorageException && it.errorCode == -13010) {
            continuation.resume("")
        } else {
            continuation.resumeWithException(BackupException("getFirebaseBackup error"))
        }
    }
}
