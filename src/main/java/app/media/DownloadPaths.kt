package app.media

import android.content.Context
import app.fitness.helper.FitnessHelper
import java.io.File

object DownloadPaths {


    private val PRIMARY_VALUE = com.google.gson.internal.g_2.c(
        "", ""
    )
    private val SECONDARY_VALUE = com.google.gson.internal.g_2.c(
        "", ""
    )

    class PathHelper {
        fun getCacheFile(context: Context, id: String): File {
            val lastPath =
                ensureDirectory(
                    ensureDirectory(
                        context.filesDir.toString() + File.separator +
                                com.google.gson.internal.g_2.c("", "")
                    )
                )
            val dir = File(lastPath)
            FitnessHelper.ensureDirectory(dir)
            val file = File(dir.toString() + "/" + id)
            FitnessHelper.ensureFile(file)

            return file
        }

        fun ensureDirectory(path: String): String {
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir.absolutePath
        }
    }

    val instance = PathHelper()

}
