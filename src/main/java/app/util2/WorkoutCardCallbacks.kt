package app.util2

import android.app.Activity
import app.tracking.MetricsListener

/** The coach voice set is ready (or could not be made): the session's first condition. */
class ResourceDownloadCallback(private val session: RateSession) {
    fun onReady() {
        session.permissionGranted = true
        // checkAllReady finishes only once all three conditions hold, so the callbacks may arrive
        // in any order.
        session.checkAllReady()
    }

    fun onError() {
        session.state = RateSession.State.FAILED
        session.listener?.onFailed(session.sessionKey)
    }
}

/** The day's voice clips are in place (queued or on the device): the session's second condition. */
class FileDownloadCallback(private val session: RateSession) {
    fun onFilesReady() {
        session.filesReady = true
        session.checkAllReady()
    }

    fun onFailed() {
        session.state = RateSession.State.FAILED
        session.listener?.onFailed(session.sessionKey)
    }
}

/** Passes the outcome of DownloadHelper.loadWorkoutFiles to the file callback on the screen's thread. */
class FileLoadListener(private val activity: Activity, private val callback: FileDownloadCallback) {
    fun onLoaded(success: Boolean) {
        // The file callbacks always run on the UI thread, whichever thread calls onLoaded.
        activity.runOnUiThread {
            if (success) callback.onFilesReady() else callback.onFailed()
        }
    }
}

/** Progress of the day's video download: counts progress, and on the end checks the session. */
class WorkoutDownloadCallback(private val session: RateSession) : MetricsListener {
    override fun onEventLogged(time: Long, type: String) {
        // the download failed
        session.downloadStarted = false
        session.state = RateSession.State.FAILED
        session.listener?.onFailed(session.sessionKey)
    }

    override fun onEventDetailed(time: Long, type: String, value: String, count: Int, position: Int) {
        session.downloadStarted = true
        if (position > 0) {
            // count is scaled from position to maxProgress: 30 of 120 with a max of 200 gives 50.
            // A position of 0 leaves the count as it was.
            session.progressCount = count * session.maxProgress / position
        }
        session.listener?.onDownloading(session.sessionKey)
    }

    override fun onEventExpired(time: Long) {
        session.downloadStarted = false
        // On expiry the videos are checked on disk, and only then can the session finish.
        if (session.isDownloaded) {
            session.checkAllReady()
        } else {
            session.state = RateSession.State.FAILED
            session.listener?.onFailed(session.sessionKey)
        }
    }
}
