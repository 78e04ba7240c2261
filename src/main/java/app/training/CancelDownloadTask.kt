/*
 * Timer task that cancels each active download of the root Firebase Storage reference whose file
 * name equals fileName, calling onCancel once per cancelled task. An empty fileName matches
 * nothing.
 */
package app.training

import app.functions.Function0
import app.log.logError
import com.google.firebase.storage.FirebaseStorage
import java.util.TimerTask

class CancelDownloadTask(
    val fileName: String,
    val onCancel: Function0<*>
) : TimerTask() {
    override fun run() {
        val tasks = FirebaseStorage.getInstance().reference.activeDownloadTasks
        for (task in tasks) {
            val name = task.snapshot.storage.name
            if (name.isNotEmpty() && name == fileName) {
                logError("cancel task $name")
                task.cancel()
                onCancel()
            }
        }
    }

}
