package checker

import android.content.Context
import app.fileutil.isDownloadComplete
import com.cylalor.workouthelper.vo.ActionFrames
import files.CrashReporter
import java.io.File

/** Whether an exercise's video is on the device for the chosen gender. */
object ActionVideoChecker {
    /**
     * A video of a downloaded pack lies in the pack's man or woman folder; any other video is
     * downloaded whole into the video folder (files.CrashReporter).
     */
    @JvmStatic
    fun isVideoCached(context: Context, frames: ActionFrames, isMale: Boolean): Boolean {
        if (frames.isFromDownload) {
            // The id is joined to the folder path with no separator, so the paths must end with
            // one: "/videos/man/" plus 12 gives "/videos/man/12".
            val path = (if (isMale) frames.manPath else frames.womanPath) + frames.actionId
            return File(path).isDownloadComplete()
        }
        // Videos that are not from a pack are looked up by id and gender in the shared video
        // folder.
        return CrashReporter.videoFile(context, frames.actionId.toString(), isMale).isDownloadComplete()
    }

    /** The video can be played now: it is on the device. */
    @JvmStatic
    fun isVideoReady(context: Context, frames: ActionFrames, isMale: Boolean): Boolean =
        isVideoCached(context, frames, isMale)

    /** The videos of all the exercises [actionIds] are on the device. */
    @JvmStatic
    fun isVideoReady(context: Context, actionIds: List<String>, isMale: Boolean): Boolean =
        actionIds.all { CrashReporter.videoFile(context, it, isMale).isDownloadComplete() }
}
