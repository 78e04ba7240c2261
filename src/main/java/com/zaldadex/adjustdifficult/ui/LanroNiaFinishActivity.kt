/*
 * Shows progress while a difficulty change for a workout is applied, then hands over to the
 * preview screen. Once the bar is laid out, startProgress either skips the download (offline, or
 * target data already complete) or prefetches the target day's data, whose callbacks move the bar
 * through updateProgress. Each branch leads to updateVersion, which brings the bar to 100 and
 * calls finishFlow. finishFlow applies tmpDiff, records the result and picks the exit. The
 * flowFinished and navigating flags keep the apply and the navigation to one run each.
 */
package com.zaldadex.adjustdifficult.ui

import analytics.EventLabels
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.exercise.TextFadeEndListener
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.zaldadex.adjustdifficult.utils.DiffDataVersionUtil
import com.cytevex.widget.RoundProgressBar
import measurement.AnalyticsHolder
import app.relays.ProgressRelay
import app.action.ActionLoader
import app.device.NetworkHelper
import app.util2.AppUtils
import app.workout.config.WorkoutRemoteConfig

class LanroNiaFinishActivity : BaseToolbarActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Missing or non-ArrayList extras give an empty list. An empty list makes finishFlow leave
     * through onBackPressed instead of opening the preview; otherwise the list is passed on
     * unchanged as "list_before".
     */
    val beforeList: ArrayList<*> by lazy {
        (intent.getSerializableExtra("arg_list_before") as? ArrayList<*>) ?: arrayListOf<Any>()
    }
    val workoutType: Int by lazy { intent.getIntExtra("ARG_WORKOUT_TYPE", 0) }
    val day: Int by lazy { intent.getIntExtra("ARG_DAY", 0) }
    val tmpDiff: Int by lazy { intent.getIntExtra("ARG_TMP_DIFF", 0) }
    val fromType: Int by lazy { intent.getIntExtra("ARG_FROM_TYPE", 0) }
    /**
     * Level before the change, read in initListeners before finishFlow applies tmpDiff, and sent
     * to the preview as ARG_BEFORE_DIFF.
     */
    var diffLevel: Int = 0

    var targetDay = 0
    /**
     * Last state given to updateProgress; starting at 0 lets the first call with state 4 count as
     * a change.
     */
    var lastState = DEFAULT_VALUE
    var navigating = false
    private var flowFinished = false

    /**
     * Animators from updateVersion, kept so onDestroy can cancel them.
     */
    val animators = mutableListOf<ValueAnimator>()
    /**
     * Set only when startProgress starts a download; detached in onDestroy.
     */
    var progressRel: ProgressRelay? = null

    override fun initListeners() {
        app.fitness.helper.AppUtils.setTransparentStatusBarEmui(this)
        AppUtils.setLightStatusBar(this)
        AppUtils.addStatusBarPaddingAndHeight(findViewById<FrameLayout>(R.id.line_top), false)

        // 记录调整前的难度
        diffLevel = LanroNiaUtil.getLanroNia(workoutType.toLong())
        AnalyticsHolder.adManager?.requestPermission(this)

        // Posted so startProgress runs once the bar is attached, since it reads and sets its
        // progress.
        findViewById<RoundProgressBar>(R.id.round_progress).post { startProgress() }
    }


    /**
     * Stores the local data version for the workout, or 1 when none is listed, then brings the bar
     * to 100. If the bar is already there, finishFlow runs at once. Otherwise a linear animation
     * runs, e.g. from 40 to 100 over 2000 ms after an 800 ms delay, about 30 points a second.
     * Exceptions are only printed.
     */
    fun updateVersion(type: Int) {
        try {
            val versionMap = WorkoutRemoteConfig.getLocalVersions(this)
            val version = versionMap[AnalyticsHolder.adjustDataSource?.getWorkoutId(type.toLong())] ?: 1
            DiffDataVersionUtil.setVersion(type, version, false)

            val pb = findViewById<RoundProgressBar>(R.id.round_progress)
            val cur = pb.progress
            if (cur == 100) {
                finishFlow()
            } else {
                val animator = ValueAnimator.ofInt(cur, 100)
                animator.addUpdateListener {
                    val p = it.animatedValue as Int
                    pb.progress = p
                    findViewById<TextView>(R.id.tv_progress).text = "$p%"
                    // The flow completes when the animation lands on 100. finishFlow runs once,
                    // so a second arrival changes nothing.
                    if (p == 100) finishFlow()
                }
                animator.interpolator = LinearInterpolator()
                animator.duration = 2000L
                animator.startDelay = 800L
                animator.start()
                animators.add(animator)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One second later, on the main looper, opens the preview with the workout, day, list, source
     * type and the level before the change, then closes this screen. Later calls return at once.
     */
    fun scheduleFinish() {
        if (navigating) return
        navigating = true
        Handler(Looper.getMainLooper()).postDelayed({
            // 打开预览页，带上调整前的难度
            startActivity(Intent(this, LanroNiaPreviewActivity::class.java).apply {
                putExtra("ARG_WORKOUT_TYPE", workoutType)
                putExtra("arg_day", day)
                putExtra("list_before", beforeList)
                putExtra("ARG_BEFORE_DIFF", diffLevel)
                putExtra("ARG_FROM_TYPE", fromType)
            })
            finish()
        }, 1000L)
    }

    /**
     * Runs once. A tmpDiff of -2, -1, 1 or 2 applies that step; any other value, 0 included,
     * applies nothing, but the result is still recorded.
     */
    fun finishFlow() {
        if (flowFinished) return
        flowFinished = true
        // 应用难度并记录
        when (tmpDiff) {
            -2 -> LanroNiaUtil.applyMinus2(this, workoutType)
            -1 -> LanroNiaUtil.applyMinus1(this, workoutType)
            1  -> LanroNiaUtil.applyPlus1(this, workoutType)
            2  -> LanroNiaUtil.applyPlus2(this, workoutType)
        }
        LanroNiaUtil.recordResult(this, workoutType, day, false)

        // Three exits: with no before list the back path runs, with an enabled data source the
        // preview opens, otherwise the ad manager's exit handler is called.
        if (beforeList.isEmpty()) {
            onBackPressed()
        } else if (AnalyticsHolder.adjustDataSource?.isEnabled() == true) {
            scheduleFinish()
        } else {
            AnalyticsHolder.adManager?.onExit(this)
        }
        EventLabels.label(workoutType).let {
            if ("adj_unlock_click".isNotEmpty()) AnalyticsHolder.adManager?.showMessage("adj_unlock_click", it ?: "")
        }
    }

    // 无网络时只刷新进度，否则下载调整后那一天的数据
    fun startProgress() {
        val pb = findViewById<RoundProgressBar>(R.id.round_progress)
        if (!NetworkHelper.isNetworkConnected(this)) {
            // Offline, the download is skipped: the bar is switched to state 4 at its current
            // value and runs on to 100.
            updateProgress(pb.progress, 4)
            updateVersion(workoutType)
            return
        }
        // Target day follows the level after the change, e.g. stored level 3 and tmpDiff -1 give
        // computeTargetDay(type, 2).
        targetDay = LanroNiaUtil.computeTargetDay(workoutType.toLong(), LanroNiaUtil.getLanroNia(workoutType.toLong()) + tmpDiff).toInt()
        // When the target day's data is already valid, no prefetch is started: the bar runs on to
        // 100.
        if (AnalyticsHolder.adjustDataSource?.isCompleted(targetDay.toLong()) ?: false) {
            updateVersion(workoutType)
            return
        }
        progressRel = ActionLoader.getInstance().prefetch(
            this, AnalyticsHolder.adjustDataSource?.getWorkoutId(targetDay.toLong()) ?: 0L,
            -1, true, true
        )
        val cb = object : ActionLoader.ConfigCallback {
            override fun onSuccess() {
                try {
                    if (AnalyticsHolder.adjustLogEnabled) Log.e("ADJUST", "--onSuccess--")
                    updateVersion(workoutType)
                } catch (e: Exception) { e.printStackTrace() }
            }
            override fun onError(error: String) {
                try {
                    if (AnalyticsHolder.adjustLogEnabled) Log.e("ADJUST", error)
                    updateVersion(workoutType)
                } catch (e: Exception) { e.printStackTrace() }
            }
            // Progress 0 is ignored. 100 is shown only when the data is cached, and onSuccess or
            // onError then finish the bar through updateVersion.
            override fun onProgress(v: Int) {
                try {
                    if (AnalyticsHolder.adjustLogEnabled) Log.e("ADJUST", "--progress--$v")
                    if (v == 0) return
                    if (v == 100) {
                        if (ActionLoader.getInstance().isCached(
                            this@LanroNiaFinishActivity,
                            AnalyticsHolder.adjustDataSource?.getWorkoutId(targetDay.toLong()) ?: 0L
                        )) updateProgress(v, 4)
                    } else updateProgress(v, 4)
                } catch (e: Exception) { e.printStackTrace() }
            }
        }
        // Progress reached before the listener is added is replayed once, so the bar does not wait
        // for the next callback.
        if (progressRel!!.progress > 0) cb.onProgress(progressRel!!.progress)
        progressRel!!.listeners.add(cb)
    }

    /**
     * Sets the bar and the percent text. Only on the switch into state 4 does it fade tv_tip to
     * alpha 0 over 150 ms, handing the new text to a TextFadeEndListener. Repeated calls with
     * state 4 only move the bar.
     */
    fun updateProgress(progress: Int, state: Int) {
        findViewById<RoundProgressBar>(R.id.round_progress).progress = progress
        findViewById<android.widget.TextView>(R.id.tv_progress).text = "$progress%"
        val changed = lastState != state
        lastState = state
        if (state == 4 && changed) {
            val tv = findViewById<android.widget.TextView>(R.id.tv_tip)
            val text = getString(R.string.picking_alternative_exercises)
            tv.animate().alpha(0f).setDuration(150).setListener(TextFadeEndListener(tv, text))
        }
    }

    /**
     * fromType 1 and 3 schedule a reminder for this workout and day (3 with repeat) before
     * finishing; other values just finish.
     */
    override fun onBackPressed() {
        when (fromType) {
            1 -> {
                AnalyticsHolder.adManager?.scheduleReminder(this, workoutType.toLong(), day)
                finish()
            }
            3 -> {
                AnalyticsHolder.adManager?.scheduleReminderWithRepeat(this, workoutType.toLong(), day)
                finish()
            }
            else -> finish()
        }
    }

    /**
     * Cancelled animators send no further updates, so finishFlow is not reached from them after
     * teardown.
     */
    override fun onDestroy() {
        progressRel?.detach()
        animators.forEach { it.cancel() }
        super.onDestroy()
    }

    override fun getLayoutResId() = R.layout.activity_adjust_diff_finish
    override fun onPause() { super.onPause() }
    override fun onResume() { super.onResume() }
}
