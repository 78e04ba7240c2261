package codec

import android.content.Context
import java.io.File

/** Where the app keeps its own files. */
class TextCodec {
    companion object {
        /** The app's private files folder. */
        fun getBaseDir(context: Context): String = context.filesDir.absolutePath

        /** Makes the folder if it is missing and gives its path back. */
        fun ensureDir(path: String): String {
            val dir = File(path)
            if (!dir.exists()) {
                // The result of mkdirs is not checked; the path is returned even when the folder
                // could not be made.
                dir.mkdirs()
            }
            return path
        }
    }
}
