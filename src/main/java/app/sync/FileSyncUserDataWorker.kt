/*
 * Runs one sync round against a single backup object in Firebase Storage: fetch its generation,
 * get the remote data from a local cache or a download, pass it through an overridable merge hook,
 * and upload the result if it changed. Each Firebase task is bridged into the coroutine with
 * suspendCoroutine, and listener objects resume it. The cached backup file and
 * LoginPreferences.syncGeneration are shared state written by those listeners and read here.
 */
package app.sync

import android.net.Uri
import android.util.Log
import androidx.core.lg.sync.SyncStatus
import com.google.gson.internal.g_2
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import login.AuthUtils
import login.LoginPreferences
import kotlinx.coroutines.Dispatchers

open class FileSyncUserDataWorker : BaseSyncer() {

    override suspend fun sync(overwrite: Boolean): SyncResult {
        val newGeneration = getFirebaseGeneration()
        val remoteData = try {
            // Example: stored generation 5 and remote 5 reads the cache; remote 6 without
            // overwrite raises a conflict; remote 6 with overwrite, or an empty generation,
            // downloads.
            if (newGeneration.isNotEmpty() && newGeneration == LoginPreferences.syncGeneration) {
                readLocalCache()
            } else if (newGeneration.isNotEmpty() && !overwrite) {
                throw DataVersionConflictException("data version conflict")
            } else {
                downloadBackup(newGeneration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (g_2.n) {
                Log.e("--sync-log--", "get remote data exception")
            }
            // A conflict leaves the stored sync status unchanged, unlike other errors, which save
            // status 3.
            if (e !is DataVersionConflictException) {
                LoginPreferences.saveSyncStatus(SyncStatus(3))
            }

            return SyncResult(2, e.message)
        }
        // The merge hook runs on the Default dispatcher; any exception it throws becomes null and
        // is reported as a merge error.
        val mergedData = withContext(Dispatchers.Default) {
            return@withContext try {
                prepareRemoteData(remoteData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (mergedData == null) {
            LoginPreferences.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, "merge data error")
        }
        if (mergedData.isEmpty()) {
            if (g_2.n) {
                Log.i("--sync-log--", "merged data is empty")
            }
            val status = SyncStatus(2)
            LoginPreferences.saveSyncStatus(status)
            LoginPreferences.lastSyncTime = status.time
            return SyncResult(1)
        } else if (mergedData != remoteData) {
            return suspendCoroutine {
                val file: File
                try {
                    // The merged text is written to a file because the upload sends a file Uri;
                    // the success listener later copies this file into the remote backup cache.
                    file = AuthUtils.createUserDataFile(context, "merged_backup.json")
                    file.writeText(mergedData)
                    val firebasePath = AuthUtils.getRemoteBackupPath()
                    val remoteFileRef = AuthUtils.storage.child(firebasePath)
                    val uploadTask = remoteFileRef.putFile(Uri.fromFile(file))
                    uploadTask.addOnProgressListener(
                        BackupUploadProgressListener(it)
                    )
                    uploadTask.addOnSuccessListener(
                        BackupUploadSuccessListener(file, it,
                        this,
                        mergedData
                    )
                    )
                    uploadTask.addOnFailureListener(
                        BackupUploadFailureListener(it)
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    LoginPreferences.saveSyncStatus(SyncStatus(3))
                    // Resumes here only when setting up the upload throws; otherwise the success
                    // or failure listener resumes.
                    it.resume(SyncResult(2, e.message))
                }
            }

        } else {
            if (g_2.n) {
                Log.i("--sync-log--", "merged data == remote data")
            }
            val status = SyncStatus(2)
            LoginPreferences.saveSyncStatus(status)
            LoginPreferences.lastSyncTime = status.time
            return SyncResult(1)
        }
    }

    /**
     * 返回远端最新的备份data字符串
     */
    suspend fun downloadBackup(newGeneration: String): String {
        // getFile writes straight into the remote backup cache file, so a successful download also
        // refreshes what readLocalCache reads, and the success listener records newGeneration.
        return suspendCoroutine {
            try {
                val remoteFileRef = AuthUtils.storage
                    .child(AuthUtils.getRemoteBackupPath())
                val localFile = AuthUtils.getRemoteBackupFile(context)
                val downloadTask = remoteFileRef.getFile(localFile)
                downloadTask.addOnProgressListener(
                    BackupDownloadProgressListener(localFile, it, this,
                    newGeneration
                )
                )
                downloadTask.addOnSuccessListener(
                    BackupDownloadSuccessListener(localFile, it, this,
                    newGeneration
                )
                )
                downloadTask.addOnFailureListener(
                    BackupDownloadFailureListener(localFile, it, this,
                    newGeneration
                )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                it.resumeWithException(BackupException("getFirebaseBackup error"))
            }
        }
    }

    /**
     * 返回本地缓存远端数据
     */
    suspend fun readLocalCache(): String {
        // Reached only when the remote generation matches the stored one, so the file should hold
        // that generation's data; a read failure surfaces as BackupException.
        return suspendCoroutine {
            try {
                val file = AuthUtils.getRemoteBackupFile(context)
                val data = file.readText()
                if (g_2.n) {
                    Log.i("--sync-log--", "getRemoteDataFromLocalCache")
                }
                it.resume(data)
            } catch (e: Exception) {
                e.printStackTrace()
                if (g_2.n) {
                    Log.e("--sync-log--", "getRemoteDataFromLocalCache error")
                }
                it.resumeWithException(BackupException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    /**
     * Merge hook for subclasses: its return value is what gets uploaded, and returning an empty
     * string ends the sync as success with no upload.
     */
    open fun prepareRemoteData(remoteData: String): String {
        return remoteData
    }


    /**
     * 返回远端最新备份的generation
     */
    suspend fun getFirebaseGeneration(): String {
        // Suspends until the metadata request completes; the listener resumes with an empty string
        // on any failure instead of throwing.
        return suspendCoroutine {
            val reference = AuthUtils.storage.child(AuthUtils.getRemoteBackupPath())
            reference.metadata.addOnCompleteListener(
               GenerationFetchListener(it)
            )
        }
    }

}
