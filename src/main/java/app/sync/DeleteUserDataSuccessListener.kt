/*
 * Resumes the waiting coroutine with SyncResult code 1 once the task succeeds, logging only when
 * SYNC_LOG_SWITCH is on.
 */
package app.sync

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation

class DeleteUserDataSuccessListener<TResult>(val continuation: Continuation<SyncResult>) :
    OnSuccessListener<Void> {

    override fun onSuccess(aVoid: Void?) {
        if (SYNC_LOG_SWITCH) Log.i("--sync-log--", "delete user data success")
        continuation.resumeWith(Result.success(SyncResult(1)))
    }
}
