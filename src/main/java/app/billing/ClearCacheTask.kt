package app.billing

import android.content.Context
import android.text.format.Formatter
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * The work of "clear cache" (launched by DeferredUiTask case 3): empties the app's cache folder and
 * hands the size left, as text ("0 B"), to [callback].
 */
class ClearCacheTask(
    private val context: Context,
    private val callback: (String) -> Unit,
    @Suppress("unused") private val completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val cacheDir = context.cacheDir
        // Deletes what is in the folder but keeps the folder itself. If the folder cannot be
        // listed, nothing is deleted.
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        // Measured after deleting, so the text shows what could not be removed.
        callback(Formatter.formatFileSize(context, sizeOf(cacheDir)))
        return Unit
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
