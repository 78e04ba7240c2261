package app.util2

import android.app.Activity
import android.content.Context
import android.os.StatFs
import app.download2.WorkoutDownloader
import app.download4.DownloadRequest
import app.resource.ResourcePaths
import app.settings.ResourceConfig
import mediaurl.MediaUrls

/** The downloads a WorkoutActionCard starts before a workout day can begin. */
object DownloadHelper {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private const val MIN_FREE_BYTES = 10L * 1024 * 1024

    /** At least 10 MB are free in the app's files folder. */
    @JvmStatic
    fun hasEnoughSpace(context: Context): Boolean =
        StatFs(context.filesDir.path).availableBytes >= MIN_FREE_BYTES

    /**
     * Makes ready the coach voice set: its folder for the current language. Its clips come with
     * each day (loadWorkoutFiles), so the set is ready once the folder is there.
     */
    @JvmStatic
    fun downloadResources(context: Context, callback: ResourceDownloadCallback) {
        val folder = ResourcePaths.getFile(context, "", ResourceConfig.useAlternate())
        // isDirectory is tested first because mkdirs returns false when the folder already exists.
        if (folder.isDirectory || folder.mkdirs()) callback.onReady() else callback.onError()
    }

    /** The voice clips of a day: exercise names, and coach lines. */
    class WorkoutFiles(val primaryFiles: List<String>, val secondaryFiles: List<String>)

    /**
     * Queues the day's missing voice clips and returns the day's clip names (null when the day has
     * no data). The workout speaks a line with the phone's voice when its clip is missing, so the
     * listener is told the files are ready once the clips are queued.
     */
    @JvmStatic
    fun loadWorkoutFiles(activity: Activity, planId: Long, day: Int, listener: FileLoadListener): WorkoutFiles? {
        /**
         * Index 0 with Mode.ALL covers every action of the day.
         */
        val snapshot = SyncService.buildSnapshot(activity, planId, day, 0, SyncService.Mode.ALL)
        if (snapshot == null) {
            listener.onLoaded(false)
            return null
        }
        val alternate = ResourceConfig.useAlternate()
        /**
         * A name listed twice is queued once per listing while its file is missing.
         */
        for (name in snapshot.names + snapshot.labels) {
            val file = ResourcePaths.getFile(activity, name, alternate)
            // An empty file counts as missing and is fetched again.
            if (!(file.exists() && file.length() != 0L)) {
                WorkoutDownloader.getInstance().enqueue(
                    DownloadRequest(MediaUrls.urlBuilder.build(name, alternate), file, "", name),
                    MediaUrls.downloadListener
                )
            }
        }
        /**
         * Called before any queued download finishes. true means only that the missing clips were
         * queued.
         */
        listener.onLoaded(true)
        return WorkoutFiles(snapshot.names, snapshot.labels)
    }
}
