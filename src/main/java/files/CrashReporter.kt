package files

import android.content.Context
import java.io.File

/**
 * Where the downloaded exercise videos are kept: one folder for the man's and one for the woman's
 * videos under the app's files folder, each video a file "<id>_video" (the name its download gives it).
 */
object CrashReporter {
    /**
     * A folder path only; nothing here creates the folder.
     */
    @JvmStatic
    fun videoDir(context: Context, isMale: Boolean): String =
        context.filesDir.toString() + File.separator + "liveaction_videos" + File.separator + if (isMale) "man" else "woman"

    /**
     * A file handle only; the video may not exist yet.
     */
    @JvmStatic
    fun videoFile(context: Context, videoId: String, isMale: Boolean): File =
        File(videoDir(context, isMale), videoId + "_video")
}
