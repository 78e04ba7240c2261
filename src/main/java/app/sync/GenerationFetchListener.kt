/*
 * Resumes the metadata lookup for the remote backup with its generation string. A failed task,
 * missing result or null generation, such as a backup that does not exist yet, resumes with an
 * empty string, which sync treats as having no remote generation.
 */
package app.sync

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageMetadata
import com.google.gson.internal.g_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GenerationFetchListener(val continuation: Continuation<String>) : OnCompleteListener<StorageMetadata> {
    override fun onComplete(task: Task<StorageMetadata>) {
        val newGeneration = if (task.isSuccessful && task.result != null && task.result.generation != null) {
            task.result.generation!!
        } else {
            ""
        }
        if (g_2.n) {
            Log.i("--sync-log--", "getFirebaseGeneration: ${newGeneration}")
        }
        continuation.resume(newGeneration)
    }
}
