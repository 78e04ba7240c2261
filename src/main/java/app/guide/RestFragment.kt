package app.guide

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer

import analytics.Analytics
import app.dispatch.ActionRunnable
import app.dispatch.DispatchTask
import app.dispatch.DispatchTask2
import app.dispatch.ViewActionTask
import app.listener2.ClickDispatcher2
import app.listener2.ViewClickHandler
import app.player.ActionPlayer2
import app.speech.SpeakerHelper
import app.steps.util.AppUtils
import app.ui.CenteredImageSpan
import app.util2.AppUtils as ViewUtils
import app.util2.ViewVisibilityCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import androidx.core.content.ContextCompat
import app.speech.CountdownTimer
import app.util3.ArgChecks
import helper.RestSpeakerHelper
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.vo.ActionFrames
import settings.ExitEvent
import settings.Setting as FragmentEvent
import settings.ShowInfoEvent
import settings.TimerTickEvent
import app.plan.AppGlobals
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import display.DensityUtils
import workout.ui.RestFragment as BaseRestFragment

class RestFragment : BaseRestFragment() {

    companion object {
        const val STATE_IDLE = 0
    }

    var isAddingTime = false

    var actionPlayer: ActionPlayer2? = null
    lateinit var countdownView: TextView
    val viewCache = mutableMapOf<Int, View>()
    var visibilityCache = ViewVisibilityCache(0)
    val speedStep = 20
    // Counts the shown time up to the target one step every 16 ms, then applies the added time
    val timerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val targetTime = (msg.obj ?: throw NullPointerException(com.google.gson.internal.g_2.c("", ""))) as Int

            // 更新当前显示时间
            countdownView.text = ArgChecks.formatTime(currentRestTime)

            if (currentRestTime != targetTime) {
                currentRestTime++
                val nextMsg = obtainMessage().apply {
                    obj = targetTime
                }
                sendMessageDelayed(nextMsg, 16)
            } else {
                totalRestTime += speedStep
                countDownView.setSpeed(totalRestTime)
                countDownView.startFrom(totalRestTime-currentRestTime)
                CountdownTimer.getInstance().start()
                actionStatus = STATE_RUNNING
                isAddingTime = false
            }
        }
    }

    /**
     * Logs the click, then skips the rest through the base implementation.
     */
    fun onNextClick(rootView: View?) {
        if (isAdded) {
            activity?.let {
                Analytics.logEvent(
                    it,
                    com.google.gson.internal.g_2.c("", ""), buildActionTag()
                )
            }
        }
        super.skipRest()
    }

    override fun getActionRestTime(): Int {
        val restTime = super.getActionRestTime()
        val addRestTime = WorkoutSp.addRestTime
        val resTime = restTime + addRestTime
        if(resTime < 10){
            return 10
        }
        return resTime
    }

    override fun addRestTime() {
        if (isAddingTime) return
        isAddingTime = true
        actionStatus = STATE_STOPPED

        countDownView.stopCountdown()
        timerHandler.sendMessage(timerHandler.obtainMessage().apply {
            obj = currentRestTime + speedStep
        })
        if (isAdded) {
            activity?.let {
                Analytics.logEvent(
                    it,
                    com.google.gson.internal.g_2.c("", ""), buildActionTag()
                )
            }
        }
    }

    override fun skipRest() {
        super.skipRest()
    }

    override fun showAddTimeButton() {
        addTimeView.visibility = View.VISIBLE
        addTimeView.setOnClickListener(this)
    }

    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun buildActionTag(): String {
        return try {
            val stringBuilder = StringBuilder()
            val workoutId = session.workoutVo.workoutId
            val activity = (activity ?: throw NullPointerException(com.google.gson.internal.g_2.c("", ""))) as ExerciseActivity
            var xValue = activity.workoutDay
            val x = if (AppUtils.isInRange(workoutId)) {
                xValue++
                "_$xValue"
            } else {
                ""
            }
            stringBuilder.append(x)
            stringBuilder.append(com.google.gson.internal.g_2.c("", ""))
            stringBuilder.append(session.currentIndex + 1)
            stringBuilder.append(com.google.gson.internal.g_2.c("", ""))
            stringBuilder.append(session.currentAction.actionId)
            stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun applyCutoutInsets() {
        if (Build.VERSION.SDK_INT >= 28) {
            val window = activity?.window ?: return
            window.decorView.post(ViewActionTask(window.decorView, this, 2))
        }
    }

    fun updateDuration() {
        val tvDuration = findViewCached(R.id.tv_duration) as TextView
        val durationText = ArgChecks.formatTime(totalRestTime - currentRestTime + (session?.restTime ?: 0))
        tvDuration.text = durationText
    }

    override fun createRestTimer(): SpeakerHelper {
        return RestSpeakerHelper(session)
    }

    fun updateQuestionHint() {
        if (!isAdded) return
        val activity = activity ?: return
        val imgSize = DensityUtils.dpToPx(activity, 14f)
        val drawable = if (resources.configuration.orientation == 2)
            resources.getDrawable(R.drawable.icon_exe_question)
        else resources.getDrawable(R.drawable.icon_exe_question_white)

        drawable.setBounds(0, 0, imgSize, imgSize)
        val imageSpan = CenteredImageSpan(drawable)
        val text = session.currentExercise.name + "  "
        val index = text.length
        val spannableString = SpannableString(text).apply {
            setSpan(imageSpan, index - 1, index, 1)
        }
        actionNameView.text = spannableString
    }

    fun updateCountdownText() {
        countdownView.text = ArgChecks.formatTime(currentRestTime)
    }

    override fun setupContainer(container: ViewGroup?) {
        // Nothing to prepare for this screen.
    }

    override fun getNextText(): String {
        return ""
    }

    override fun getBackgroundResId(): Int {
        return R.drawable.bg_black
    }

    override fun initViews() {
        super.initViews()
        val view = findViewCached(R.id.tv_countdown) ?: throw NullPointerException(com.google.gson.internal.g_2.c("", ""))
        countdownView = view as TextView
    }

    override fun createActionPlayer(actionFrames: ActionFrames): ActionPlayer2 {
        return super.createActionPlayer(actionFrames).also { this.actionPlayer = it }!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        AppGlobals.tickSource = 2
        isAddingTime = false
        if (isAdded) {
            (findViewCached(R.id.layer_bottom) as Layer).post(ActionRunnable(this, 4))
        }
        updateQuestionHint()
        updateCountdownText()
        (findViewCached(R.id.layer_bottom) as Layer).setOnClickListener(ClickDispatcher2(this,
            17
        ))
        if (skipButton != null)
            skipButton!!.setOnClickListener(ViewClickHandler(this, 16))
        ViewUtils.addStatusBarPaddingAndHeight(findViewCached(R.id.cutout_line_top) as Space, true)

        if (isAdded) {
            val tvProgress = findViewCached(R.id.tv_progress) as TextView
            val str = com.google.gson.internal.g_2.c("", "")
            tvProgress.text = java.lang.String.format(
                str,
                requireContext().getString(R.string.exercise),
                (session!!.currentIndex+1).toString(),
                session!!.actions.size.toString()
            )
        }
        updateDuration()
        applyCutoutInsets()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) return
        mainContainer.let { visibilityCache.saveVisibility(it) }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
            constraintSet.clone(activity, R.layout.wp_fragment_rest)
            mainContainer.let {
                val container = it ?: throw NullPointerException(com.google.gson.internal.g_2.c("", ""))
                constraintSet.applyTo(container)
                container.setConstraintSet(null)
                container.requestLayout()
            }
        } else {
            val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
            constraintSet.clone(activity, R.layout.wp_fragment_rest)
            mainContainer.let {
                val container = it ?: throw NullPointerException(com.google.gson.internal.g_2.c("", ""))
                constraintSet.applyTo(container)
                container.setConstraintSet(null)
                container.requestLayout()
            }
        }
        ViewUtils.addStatusBarPaddingAndHeight(findViewCached(R.id.cutout_line_top) as Space,  true)
        visibilityCache.restoreVisibility(mainContainer)
        applyCutoutInsets()
        actionPlayView.post(DispatchTask(this, 15))
        if (isAdded) {
            updateQuestionHint()
            if (resources.configuration.orientation == 2) {
                (findViewCached(R.id.tv_next) as TextView).setTextSize(
                    0,
                    resources.getDimension(R.dimen.sp_18)
                )
                (findViewCached(R.id.tv_next) as TextView).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_888
                    )
                )
                (findViewCached(R.id.rest_tv_action_name) as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                (findViewCached(R.id.rest_tv_action_count) as TextView).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                (findViewCached(R.id.layer_bottom) as Layer).setReferencedIds(
                    intArrayOf(
                        (findViewCached(R.id.tv_next) as TextView).id,
                        (findViewCached(R.id.rest_tv_next) as TextView).id,
                        (findViewCached(R.id.rest_tv_action_count) as TextView).id,
                        (findViewCached(R.id.rest_tv_action_name) as AppCompatTextView).id
                    )
                )
                val padding = resources.getDimension(R.dimen.dp_8).toInt()
                (findViewCached(R.id.layer_bottom) as Layer).setPadding(padding, padding, padding, padding)
            } else {
                (findViewCached(R.id.tv_next) as TextView).setTextSize(
                    0,
                    resources.getDimension(R.dimen.sp_12)
                )
                (findViewCached(R.id.tv_next) as TextView).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_70
                    )
                )
                (findViewCached(R.id.rest_tv_action_name) as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                (findViewCached(R.id.rest_tv_action_count) as TextView).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

                (findViewCached(R.id.layer_bottom) as Layer).setReferencedIds(
                    intArrayOf(
                        (findViewCached(R.id.tv_next) as TextView).id,
                        (findViewCached(R.id.rest_tv_next) as TextView).id,
                        (findViewCached(R.id.rest_tv_action_count) as TextView).id,
                        (findViewCached(R.id.rest_tv_action_name) as AppCompatTextView).id,
                        actionPlayView.id,
                        (findViewCached(R.id.iv_exercise_corner_left) as ImageView).id,
                        (findViewCached(R.id.iv_exercise_corner_right) as ImageView).id
                    )
                )
                val padding = resources.getDimension(R.dimen.dp_8).toInt()
                (findViewCached(R.id.layer_bottom) as Layer).setPadding(0, padding, 0, 0)
            }
            val actionNameView = findViewCached(R.id.rest_tv_action_name) as AppCompatTextView
            AppUtils.fixAutoSizeText(actionNameView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentEvent) {
        if (event is ShowInfoEvent) {
            setPaused(true)
        } else if (event is ExitEvent) {
            setPaused(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerTickEvent) {
        super.onTimerEvent(event)
        updateCountdownText()
        updateDuration()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun setupProgressBar(progressBar: ProgressBar?, container: ViewGroup?) {
        progressBar?.post(DispatchTask2(this, progressBar, 1))
    }

    override fun handleBackPressed() {
        countDownView.stopCountdown()
        if (isAdded && activity is ExerciseActivity) {
            var exerciseActivity = (activity
                ?: throw NullPointerException(com.google.gson.internal.g_2.c("", ""))) as ExerciseActivity
            exerciseActivity.openExitActivity()
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
