/*
 * Resumes a waiting coroutine when the task fails: a StorageException for a missing object resumes
 * with code 1, as on success, and any other error resumes with code 2 plus the exception message.
 */
package app.sync

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import kotlin.coroutines.Continuation

class DeleteUserDataFailureListener(val continuation: Continuation<SyncResult>) :
    OnFailureListener {

    override fun onFailure(e: Exception) {
        if (e is StorageException && e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
            if (SYNC_LOG_SWITCH) Log.i("--sync-log--", "user data has already deleted")
            continuation.resumeWith(Result.success(SyncResult(1)))
        } else {
            if (SYNC_LOG_SWITCH) Log.i("--sync-log--", "delete user data failed")
            continuation.resumeWith(Result.success(SyncResult(2, e.message)))
        }
    }
}
