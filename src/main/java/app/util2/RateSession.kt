package app.util2

import android.content.Context
import android.view.View
import app.billing.FeatureFlags
import app.net.util.NetworkUtil
import app.resource.ResourcePaths
import app.settings.ResourceConfig
import checker.ActionVideoChecker
import com.cylalor.workouthelper.vo.WorkoutVo

/**
 * The download state of one workout day on a WorkoutActionCard. Starting needs three things: the
 * coach voice set (permissionGranted), the day's voice clips (filesReady) and the day's action
 * videos; checkAllReady turns the session READY and tells the listener once all are there.
 */
class RateSession(
    val context: Context,
    val planId: Long,
    val day: Int,
    val index: Int,
    val workout: WorkoutVo?,
    var listener: ProgressListener?
) {
    interface ProgressListener {
        fun onDownloading(key: Long)
        fun onFinished(key: Long)
        fun onFailed(key: Long)
    }

    enum class State { NOT_DOWNLOADED, DOWNLOADING, READY, FAILED }

    enum class Result { STARTED, ALREADY_DOWNLOADED, FAILED }

    /**
     * Runs isDownloaded during construction. Constructor properties are set before this
     * initializer, so workout and context are available.
     */
    var state: State = if (isDownloaded) State.READY else State.NOT_DOWNLOADED

    /** The view showing this session, if any (the plan page clears it when the plan changes). */
    var view: View? = null

    var downloadStarted = false
    var permissionGranted = false
    var filesReady = false
    var queued = false
    var progressCount = 0
    var downloadedCount = 0
    /**
     * progress is a percent of this value: a progressCount of 50 of 200 gives 25.
     */
    var maxProgress = 200

    /** Same key rule as WorkoutActionCard.sessionKey. */
    val sessionKey: Long
        get() = 100 * planId + 100 * day + index

    /** The day's action videos are all on the device. */
    val isDownloaded: Boolean
        get() {
            // A session with no workout or no action list counts as downloaded.
            val ids = workout?.dataList?.map { it.actionId.toString() } ?: return true
            return ActionVideoChecker.isVideoReady(context, ids, FeatureFlags.current())
        }

    /** Every voice clip of the day is on the device. */
    val hasLocalFiles: Boolean
        get() {
            // A day without a snapshot counts as having all its clips.
            val snapshot = SyncService.buildSnapshot(context, planId, day, 0, SyncService.Mode.ALL) ?: return true
            val alternate = ResourceConfig.useAlternate()
            return (snapshot.names + snapshot.labels).all {
                val file = ResourcePaths.getFile(context, it, alternate)
                file.exists() && file.length() != 0L
            }
        }

    val networkReady: Boolean
        get() = NetworkUtil.isNetworkAvailable(context)

    /** Download progress in percent of maxProgress. */
    val progress: Int
        get() = if (maxProgress <= 0) 0 else (progressCount * 100 / maxProgress).coerceIn(0, 100)

    /** What the video download fetches: the workout and its day. */
    fun downloadSource(): Pair<Long, Int> = planId to day

    fun checkAllReady() {
        // isDownloaded is tested last and checks the videos on disk on every call.
        if (permissionGranted && filesReady && isDownloaded) {
            state = State.READY
            // A ready session no longer counts as queued.
            queued = false
            listener?.onFinished(sessionKey)
        }
    }
}
