package app.log

import android.util.Log

/** Logs an error line of the workout downloads. */
fun logError(message: String) {
    // The tag differs from DownloadLog's WorkoutDownloader; filter on both to see every download
    // line.
    Log.e("WorkoutDownload", message)
}
