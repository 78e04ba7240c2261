package app.resource

import android.content.Context
import java.io.File

/** The coach voice set (man's voice when [alternate]) for the current language is on the device. */
object ResourceChecker {
    @JvmStatic
    fun isReady(context: Context, alternate: Boolean): Boolean {
        // Ready means a directory with at least one entry; a folder that cannot be listed is not
        // ready.
        val folder = ResourcePaths.getFile(context, "", alternate)
        return folder.isDirectory && (folder.list()?.isNotEmpty() ?: false)
    }
}
