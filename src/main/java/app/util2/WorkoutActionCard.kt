/*
 * Drives a workout card's bottom controls: a start or download button, a download progress bar,
 * and a restart/continue pair, choosing one from the day's progress and the download state of a
 * RateSession. Each plan/day/index triple maps through sessionKey to a session in the sessions
 * map. That session's ProgressListener redraws the card only for the key currently bound, and once
 * a download finishes it starts the workout. A click on the start area either starts the workout
 * at once or checks network and space and launches resource and file downloads. setWorkout rebinds
 * the card to another day, refresh redraws it, and release detaches the host listener and every
 * session listener.
 */
package app.util2

import lanronia.LanroNiaDialog
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.common.clickWithDebounce
import app.common.downloadWorkoutFiles
import app.net.util.NetworkUtil
import app.resource.ResourceChecker
import app.resource.ResourcePaths
import app.settings.ResourceConfig
import toast.ToastHelper
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import com.cylalor.workouthelper.vo.WorkoutVo

class WorkoutActionCard(
    var context: Context,
    var workout: WorkoutVo?,
    var planId: Long,
    var day: Int,
    var index: Int,
    var bottomBtnLayout: View,
    var progressLayout: View,
    var restartLayout: View,
    var listener: OnWorkoutActionListener?
) {

    /**
     * Host callbacks: onStartWorkout comes from continue, from the start area, and from a finished
     * download while ready is true; onProgressReset comes from RestartDialogCallback.
     */
    interface OnWorkoutActionListener {
        fun onStartWorkout(workout: WorkoutVo?)
        fun onProgressReset()
    }

    /**
     * Display states for showState; 0, passed directly, is the default view chosen from day
     * progress and download state.
     */
    private val stateDownloading = 1
    private val stateRetry = 2
    private val stateNextDay = 3

    private var bottomButton: TextView
    private var progressText: TextView
    private var restartButton: TextView
    private var continueButton: TextView
    private var downloadProgress: ProgressBar
    /**
     * Day completion percent for planId/day, read in init and again in refresh; showState(0)
     * branches on 0, on 100 and on anything between.
     */
    private var progress: Int
    /**
     * Set by RestartDialogCallback after a confirmed plan restart and cleared by onRestartSuccess,
     * so the success toast shows once per restart.
     */
    var restartPending = false
    /**
     * Gates the automatic start in the session's onFinished callback; onRestartSuccess sets it
     * back to true.
     */
    var ready = true
    var restartPlanButton: TextView
    private var startBackground: View
    /**
     * Download sessions keyed by sessionKey; on click all values are scanned to see whether any
     * session held by this card is still downloading.
     */
    val sessions = LinkedHashMap<Long, RateSession>()

    init {
        // Views are looked up before any showState call below, which writes to all of them.
        bottomButton = bottomBtnLayout.findViewById(R.id.tv_bottom_btn)
        progressText = progressLayout.findViewById(R.id.tv_progress)
        restartButton = restartLayout.findViewById(R.id.tv_restart)
        continueButton = restartLayout.findViewById(R.id.tv_continue)
        downloadProgress = progressLayout.findViewById(R.id.progress_bar_download)
        // Must be read before showState(0), which picks start, restart or continue from this
        // value.
        progress = WorkoutProgressSp.getDayPercent(planId, day)
        restartPlanButton = bottomBtnLayout.findViewById(R.id.tv_restart_plan)
        startBackground = bottomBtnLayout.findViewById(R.id.view_start_bg)

        WorkoutSp.instance.currPlanId

        // A null workout is the next-day card: no restart or continue handlers are wired and no
        // session is created here.
        if (workout == null) {
            // next day layout
            showState(stateNextDay)
        } else {
            // on restart button click
            restartButton.clickWithDebounce {
                val dialog = LanroNiaDialog(
                    context, context.getString(R.string.restart_progress),
                    context.getString(R.string.are_you_sure_restart_1),
                    context.getString(R.string.action_ok), context.getString(R.string.action_cancel),
                    WorkoutSaveCallback(this))
                dialog.show()
            }

            // on continue button click
            continueButton.clickWithDebounce {
                listener?.let {
                    it.onStartWorkout(workout!!)
                }
            }

            showState(0)
            // Stores a fresh session under this card's key, replacing any that showState(0) just
            // looked up.
            sessions[this.sessionKey] = createSession()
        }

        // When workout is null the let block is skipped and the elvis branch records day progress
        // 1 of 1 before starting; otherwise the block yields Unit, so the elvis branch never runs
        // for a real workout.
        startBackground.clickWithDebounce {
            workout?.let { w->
                val session = getOrCreateSession()
                // Blocks a new download while any session here is downloading, unless this session
                // has already started, has local files and has network.
                val anyDownloading = sessions.values.any { s -> s.state == RateSession.State.DOWNLOADING }
                val canStart = session.downloadStarted && session.hasLocalFiles && session.networkReady
                if (!canStart && anyDownloading) {
                    ToastHelper.show(context as Activity, R.string.please_wait)
                    return@clickWithDebounce
                }
                // Same lookup as above, so this returns the session just fetched or created.
                val downloadSession = getOrCreateSession()
                // Outcome: FAILED when there is no network or too little space, each with a toast;
                // STARTED once downloads are launched or queued; ALREADY_DOWNLOADED when
                // isDownloaded is true.
                val result = if (!downloadSession.isDownloaded) {
                    if (!NetworkUtil.isNetworkAvailable(downloadSession.context)) {
                        val toastContext = downloadSession.context
                        Toast.makeText(toastContext, toastContext.getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show()
                        RateSession.Result.FAILED
                    } else if (!DownloadHelper.hasEnoughSpace(downloadSession.context)) {
                        val toastContext = downloadSession.context
                        Toast.makeText(toastContext, toastContext.getString(R.string.no_space_tip), Toast.LENGTH_SHORT).show()
                        RateSession.Result.FAILED
                    } else {
                        val sessionContext = downloadSession.context
                        // Resource and file checks run only for an Activity context; any other
                        // context goes straight to the workout download below.
                        if (sessionContext is Activity) {
                            // Ready resources set permissionGranted at once; otherwise the
                            // resource download is given a ResourceDownloadCallback.
                            if (ResourceChecker.isReady(sessionContext, ResourceConfig.useAlternate())) {
                                downloadSession.permissionGranted = true
                                downloadSession.checkAllReady()
                            } else {
                                DownloadHelper.downloadResources(downloadSession.context, ResourceDownloadCallback(downloadSession))
                            }
                            // Local files set filesReady at once; otherwise, with network, the
                            // workout file list is loaded through FileLoadListener.
                            if (downloadSession.hasLocalFiles) {
                                downloadSession.filesReady = true
                                downloadSession.checkAllReady()
                            } else {
                                val activity = downloadSession.context as Activity
                                val fileCallback = FileDownloadCallback(downloadSession)
                                if (NetworkUtil.isNetworkAvailable(activity)) {
                                    val files = DownloadHelper.loadWorkoutFiles(
                                        activity, downloadSession.planId, downloadSession.day,
                                        FileLoadListener(activity, fileCallback))
                                    if (files != null) {
                                        val alternate = ResourceConfig.useAlternate()
                                        // only looks at the expected files, the outcome is not used
                                        if (ResourceChecker.isReady(activity, alternate)) {
                                            // return@check leaves both loops at the first missing
                                            // or empty primary file, while break ends only the
                                            // secondary loop.
                                            run check@{
                                                for (name in files.primaryFiles) {
                                                    val file = ResourcePaths.getFile(activity, name, alternate)
                                                    if (!(file.exists() && file.length() != 0L)) {
                                                        return@check
                                                    }
                                                }
                                                for (name in files.secondaryFiles) {
                                                    val file = ResourcePaths.getFile(activity, name, alternate)
                                                    if (!(file.exists() && file.length() != 0L)) {
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The first click launches the download and zeroes the counters; a session
                        // that has already started is only marked queued and rechecked.
                        if (!downloadSession.downloadStarted) {
                            downloadWorkoutFiles(
                                downloadSession.sessionKey, downloadSession.downloadSource(),
                                ResourceConfig.downloadConfig(), WorkoutDownloadCallback(downloadSession))
                            downloadSession.progressCount = 0
                            downloadSession.downloadedCount = 0
                        } else {
                            downloadSession.queued = true
                            downloadSession.checkAllReady()
                        }
                        // Set in both branches, so later clicks see a download in progress and hit
                        // the please-wait check unless canStart holds.
                        downloadSession.state = RateSession.State.DOWNLOADING
                        RateSession.Result.STARTED
                    }
                } else {
                    RateSession.Result.ALREADY_DOWNLOADED
                }
                // STARTED switches to the progress view and FAILED stops here; ALREADY_DOWNLOADED
                // falls through to onStartWorkout below.
                when (result) {
                    RateSession.Result.STARTED -> {
                        bottomButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                        showState(stateDownloading)
                        return@clickWithDebounce
                    }
                    RateSession.Result.ALREADY_DOWNLOADED -> {
                    }
                    RateSession.Result.FAILED -> {
                        return@clickWithDebounce
                    }
                }
            } ?: WorkoutProgressSp.saveDayProgress(planId, day, 1, 1)
            listener?.onStartWorkout(workout)
        }

        // Plan restart goes through RestartDialogCallback, which resets stored progress and sets
        // restartPending.
        restartPlanButton.clickWithDebounce {
            val dialog = LanroNiaDialog(
                context, context.getString(R.string.restart_plan),
                context.getString(R.string.are_you_sure_restart_1),
                context.getString(R.string.action_ok), context.getString(R.string.action_cancel), RestartDialogCallback(this))
            dialog.show()
        }
    }

    /**
     * Computed on every read, so it follows the planId, day and index that setWorkout assigns;
     * example: planId 2, day 3, index 1 gives 200 + 300 + 1 = 501.
     */
    private val sessionKey: Long
        get() = 100 * planId + 100 * day + index

    /**
     * Each callback compares the key it receives with the card's current sessionKey, so a session
     * left from an earlier day cannot redraw the card; onFinished also starts the workout when
     * ready is true.
     */
    private fun createSession(): RateSession {
        return RateSession(
            context,
            planId,
            day,
            index,
            workout,
            object : RateSession.ProgressListener {
                override fun onDownloading(key: Long) {
                    if (key == sessionKey) {
                        showState(stateDownloading)
                    }
                }

                override fun onFinished(key: Long) {
                    if (key == sessionKey) {
                        showState(0)
                        if (ready) {
                            listener?.onStartWorkout(workout)
                        }
                    }
                }

                override fun onFailed(key: Long) {
                    if (key == sessionKey) {
                        showState(stateRetry)
                    }
                }
            }
        )
    }

    /**
     * Detaches the host listener and every session listener before clearing the map, so no session
     * keeps a listener pointing at this card.
     */
    fun release() {
        listener = null
        for (s in sessions.values) {
            s.listener = null
        }
        sessions.clear()
    }

    /**
     * Creates the session for the current key on first use; the new one is stored under the
     * session's own sessionKey.
     */
    private fun getOrCreateSession(): RateSession {
        var s = sessions[this.sessionKey]
        if (s == null) {
            s = createSession()
            sessions[s.sessionKey] = s
        }
        return s
    }

    /**
     * Shows the success toast only when a restart was confirmed and context is an Activity;
     * clearing the flag first keeps it from repeating.
     */
    fun onRestartSuccess() {
        ready = true
        if (restartPending && context is Activity) {
            restartPending = false
            ToastHelper.show(context as Activity, R.string.successfully_restart)
        }
    }

    private fun showState(state: Int) {
        // Everything is hidden first, so each state below turns on only what it needs.
        bottomBtnLayout.visibility = View.INVISIBLE
        restartLayout.visibility = View.INVISIBLE
        progressLayout.visibility = View.INVISIBLE
        restartPlanButton.visibility = View.GONE
        bottomButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

        if (state == 0) {
            // Example: progress 0 shows Start, 100 shows the restart text (plus the restart-plan
            // button when the plan's completion rate is 100), and 40 shows the restart/continue
            // pair.
            if (progress == 0 || progress == 100) {
                bottomBtnLayout.visibility = View.VISIBLE
                if (progress == 100) {
                    bottomButton.text = context.getString(R.string.rp_end_restart_1)
                    val sp = WorkoutProgressSp.getCompletionRate(planId)
                    if (sp.toInt() == 100) {
                        restartPlanButton.visibility = View.VISIBLE
                    }
                } else if (progress == 0) {
                    bottomButton.text = context.getString(R.string.start)
                }
            } else {
                restartLayout.visibility = View.VISIBLE
            }

            // An undownloaded session overrides that choice: with progress 40, the
            // restart/continue pair is hidden again and the bottom button shows Download with an
            // icon.
            val s = getOrCreateSession().state
            when (s) {
                RateSession.State.NOT_DOWNLOADED -> {
                    val icon = R.drawable.icon_download_down
                    restartLayout.visibility = View.INVISIBLE
                    bottomBtnLayout.visibility = View.VISIBLE
                    bottomButton.text = context.getString(R.string.action_download)
                    val drawable = ContextCompat.getDrawable(context, icon)
                    bottomButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                }

                else -> {}
            }
        } else if (state == stateDownloading) {
            progressLayout.visibility = View.VISIBLE
            progressText.text = context.getString(R.string.downloading)
            // The bar takes the current session's progress at the time of the call.
            downloadProgress.progress = getOrCreateSession().progress
        } else if (state == stateRetry) {
            bottomBtnLayout.visibility = View.VISIBLE
            bottomButton.text = context.getString(R.string.retry)
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_download_retry)
            bottomButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        } else if (state == stateNextDay) {
            bottomBtnLayout.visibility = View.VISIBLE
            bottomButton.text = context.getString(R.string.next_day)
        }
    }

    /**
     * Rebinds the card only when plan, day or index change, and the workout is replaced only then.
     * A session that is not downloading is reset to READY or NOT_DOWNLOADED, with counters and
     * flags cleared, before refresh redraws.
     */
    fun setWorkout(workout: WorkoutVo?, planId: Long, day: Int, index: Int) {
        if (this.planId != planId || this.day != day || this.index != index) {
            WorkoutSp.instance.currPlanId
            this.workout = workout
            this.planId = planId
            this.day = day
            this.index = index
            if (!sessions.containsKey(this.sessionKey)) {
                sessions[this.sessionKey] = createSession()
            }
        }
        val s = getOrCreateSession()
        // A running download is left untouched so that its progress and state survive the rebind.
        if (s.state != RateSession.State.DOWNLOADING) {
            if (s.isDownloaded) {
                s.state = RateSession.State.READY
            } else {
                s.state = RateSession.State.NOT_DOWNLOADED
                if (s.maxProgress <= 0) s.maxProgress = 200
                s.downloadedCount = 0
                s.progressCount = 0
                s.queued = false
                s.filesReady = false
                s.permissionGranted = false
            }
        }
        if (s.maxProgress <= 0) s.maxProgress = 200
        refresh()
    }

    /**
     * Redraws from stored state: a null workout shows the next-day button; otherwise progress is
     * read again first because showState(0) depends on it, and then the session state picks the
     * view.
     */
    fun refresh() {
        if (workout == null) {
            showState(stateNextDay)
            return
        }
        progress = WorkoutProgressSp.getDayPercent(planId, day)
        val s = getOrCreateSession().state
        when (s) {
            RateSession.State.DOWNLOADING -> {
                showState(stateDownloading)
            }

            RateSession.State.FAILED -> {
                showState(stateRetry)
            }

            RateSession.State.READY, RateSession.State.NOT_DOWNLOADED -> {
                showState(0)
            }
        }
    }
}
