package app.resource

import android.content.Context
import app.download.ResourceDownloader
import java.io.File

/** Where a coach voice clip of a workout is kept (man's voice when [alternate]). */
object ResourcePaths {
    /**
     * This only forwards to ResourceDownloader, so both always agree on the location.
     */
    @JvmStatic
    fun getFile(context: Context, name: String, alternate: Boolean): File =
        ResourceDownloader.instance.getFile(context, name, alternate)
}
