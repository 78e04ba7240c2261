/*
 * Runs the rest screen shown between exercises. It works out the rest length from the previous
 * action's rest value plus the extra rest from RestSettings, refreshes the countdown and duration
 * texts on each timer tick, and lets the user add time or skip. The rest length, the skip handling
 * and the texts all read or update sharedData. On rotation it reapplies the layout constraints,
 * keeping state saved through RestLayoutHelper across the change, and restyles the bottom text for
 * landscape or portrait. findViews must run before setupViews, because countDownTv is a lateinit
 * field that is only set there.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import app.common.utils.ui.helper.DpUtils

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseStage
import coach.leap.fitness.home.workout.training.utils.RestLayoutHelper
import coach.leap.fitness.home.workout.training.utils.TimeFormatter
import coach.leap.fitness.home.workout.training.view.CenteredImageSpan

import com.cytevex.widget.ActionPlayView
import com.cytevex.widget.BaseActionPlayer
import com.workout.analytics.Analytics
import com.workout.common.rest.config.RestSettings
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workoutprocesslib.IdRes
import com.cylalor.workoutprocesslib.event.BackPressedEvent
import com.cylalor.workoutprocesslib.event.InfoEvent
import com.cylalor.workoutprocesslib.event.RestSkipEvent
import com.cylalor.workoutprocesslib.event.SwitchFragmentEvent
import com.cylalor.workoutprocesslib.event.TimerTickEvent
import com.cylalor.workoutprocesslib.helper.ActionHelper
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.cylalor.workoutprocesslib.view.CountDownView

import kotlinx.android.synthetic.main.wp_fragment_rest.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyRestFragment : BaseRestFragment() {
    private var actionPlayer: BaseActionPlayer? = null
    override fun createPlayerPresenter(): ActionHelper {
        return RestPlayerPresenter(sharedData)
    }

    /**
     * Rest length in seconds. It defaults to 30 and is replaced by the rest of the action before
     * the current one when that value is nonzero. The extra rest is then added and the total is
     * raised to at least 10. Example: previous rest 0 and extra 5 give 35; previous rest 3 and
     * extra 0 give 3, which is raised to 10.
     */
    override val restDuration: Int
        get() {
            var restTime = 30 //默认休息30s，前一个动作设置了rest时使用它
            if (isAdded && isReady) {
                val list = sharedData.actionList
                val position = sharedData.currentIndex
                // Requiring position - 1 >= 0 means the first action (index 0) always keeps the
                // default of 30.
                if (position >= 0 && position < list.size && position - 1 >= 0) {
                    val vo = list[position - 1] as ActionListVo?
                    if (vo != null && vo.rest != 0) {
                        restTime = vo.rest
                    }
                }
            }
            val totalRestTime = restTime + RestSettings.instance.extraRestTime()
            return if (totalRestTime < 10) 10 else totalRestTime
        }

    /**
     * Works at most once per setupViews, since clickAddHandled is only cleared there. It marks the
     * state finished, pauses the timer and sends restSeconds + restTime to the handler as the
     * message object; with 12 seconds left the handler gets 32. The analytics event is logged only
     * while the fragment is attached to an activity.
     */
    override fun addRestTime() {
        if (clickAddHandled) return
        clickAddHandled = true
        state = STATE_FINISHED
        pauseTimer()
        val msg = handler.obtainMessage()
        msg.obj = restSeconds + restTime
        handler.sendMessage(msg)
        if (!isAdded) return
        val activity = activity
        val trackingTitle = buildTrackingTitle()
        if (activity == null) {
            return
        }
        Analytics.logEvent(activity, "exe_rest_click_add", trackingTitle)
    }

    /**
     * Does nothing until isReady. Otherwise it adds speed minus restSeconds to the elapsed time
     * before posting RestSkipEvent, and sets switch_direction to 0 in the arguments if they exist.
     */
    override fun skipRest() {
        if (!isReady) return
        sharedData.addElapsedTime(speed - restSeconds)
        skipped = true
        arguments?.putInt("switch_direction", 0)
        EventBus.getDefault().post(RestSkipEvent())
        sharedData.restShowing = false
    }

    /**
     * Seconds added by each add-time click; this is separate from restDuration.
     */
    private val restTime = 20
    private var clickAddHandled = false

    override fun showSkipButton() {
        addRestTimeTv.visibility = View.VISIBLE
        addRestTimeTv.setOnClickListener(this)
    }

    /**
     * Builds "target->position ->name", where the position is one-based and the target gets "_"
     * plus currentLoop() + 1 when the workout has loops. Example: target "Abs", loop 0 in a looped
     * workout, third action "Squat" gives "Abs_1->3 ->Squat". Any exception, including a failed
     * cast of the activity to ExerciseActivity, gives an empty title.
     */
    private fun buildTrackingTitle(): String {
        try {
            val builder = StringBuilder()
            val trackingSession = sharedData.workoutVo

            // 训练流程：目标部位名_循环数->第几个动作 ->动作name
            val workoutId = trackingSession.workoutId
            val exerciseActivity = activity as ExerciseActivity


            // 动作循环次数
            var loopCount = exerciseActivity.currentLoop()
            // 目标部位名称
            var targetName = DpUtils.getTargetName()

            if (DpUtils.hasLoops(workoutId)) {
                loopCount += 1
                targetName += "_$loopCount"
            }
            builder.append(targetName)
            builder.append("->")
            builder.append(sharedData.currentIndex + 1) //current action position
            builder.append(" ->")
            builder.append(sharedData.currentExercise.name) //action name
            val title = builder.toString()
            return title
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * The state is saved through constraintHelper before the constraints are recloned from
     * wp_fragment_rest and restored after they are applied, so reapplying the layout does not drop
     * it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) return
        constraintHelper.save(rootLy)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(activity, R.layout.wp_fragment_rest)
            constraintSet.applyTo(rootLy as ConstraintLayout)
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(activity, R.layout.wp_fragment_rest)
            constraintSet.applyTo(rootLy as ConstraintLayout)
        }
        //设置顶部刘海
        DpUtils.adjustCutout(cutout_line_top, true)
        constraintHelper.restore(rootLy)


        refreshDecorView()

        // Deferred to the play view's message queue, so ConfigChangeRunnable runs after this
        // method has finished restyling.
        actionPlayView.post(ConfigChangeRunnable(this))


        if (!isAdded) return
        //更新ActionName
        updateActionNameText()
        // Landscape uses larger gray and black text and pads the bottom layer on all sides around
        // only the text views. Portrait uses smaller white text, pads only the top, and also puts
        // the play view and both corner images into the layer.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv_next.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_18)
            )
            tv_next.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.gray_888
                )
            )
            rest_tv_action_name.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.black
                )
            )
            rest_tv_action_count.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.black
                )
            )
            layer_bottom.setReferencedIds(
                intArrayOf(
                    tv_next.id,
                    rest_tv_next.id,
                    rest_tv_action_count.id,
                    rest_tv_action_name.id
                )
            )
            val padding = resources.getDimension(R.dimen.dp_8).toInt()
            layer_bottom.setPadding(padding, padding, padding, padding)
        } else {
            tv_next.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_12)
            )
            tv_next.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white_70
                )
            )
            rest_tv_action_name.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            rest_tv_action_count.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            layer_bottom.setReferencedIds(
                intArrayOf(
                    tv_next.id,
                    rest_tv_next.id,
                    rest_tv_action_count.id,
                    rest_tv_action_name.id,
                    actionPlayView.id,
                    iv_exercise_corner_left.id,
                    iv_exercise_corner_right.id
                )
            )
            val padding = resources.getDimension(R.dimen.dp_8).toInt()
            layer_bottom.setPadding(0, padding, 0, 0)
        }
        DpUtils.fitText(rest_tv_action_name)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * An InfoEvent pauses the screen and a BackPressedEvent unpauses it. Any other
     * SwitchFragmentEvent leaves isPaused as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragmentEvent) {
        if (event is InfoEvent) {
            isPaused = true
        } else if (event is BackPressedEvent) {
            isPaused = false
        }
    }

    /**
     * Both texts are refreshed after the base class has handled each tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerTickEvent?) {
        super.onTimerEvent(event)
        updateCountDownText()
        updateDurationText()
    }

    /**
     * Tied to the main looper, so the message from addRestTime is handled on the UI thread.
     */
    private val handler: RestHandler = RestHandler(this, Looper.getMainLooper())

    /**
     * Shows the elapsed time stored in sharedData (0 if sharedData is null) plus speed minus
     * restSeconds.
     */
    private fun updateDurationText() {
        val tvDuration = tv_duration
        val old = sharedData?.elapsedTime ?: 0
        tvDuration.text = DpUtils.formatDuration(speed - restSeconds + old)
    }

    // Android P 及以上在 decorView 上 post 处理
    private fun refreshDecorView() {
        // Only API 28 and above get the decor view refresh; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = activity?.window?.decorView
            if (decorView != null) {
                decorView.post(DecorRefreshRunnable(this, decorView))
            }
        }
    }

    /**
     * Adds two spaces to the action name and puts a 14dp question icon span over the last one. The
     * icon is dark in landscape and white in portrait. Example: "Squat" becomes "Squat  ", seven
     * characters, with the span covering index 6 to 7.
     */
    private fun updateActionNameText() {
        if (!isAdded) {
            return
        }
        val activity: Activity = getActivity() ?: return

        val padding = DpUtils.dp2px(activity, 14.0f)

        var drawable =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources.getDrawable(R.drawable.icon_exe_question)
            } else {
                resources.getDrawable(R.drawable.icon_exe_question_white)
            }

        drawable.setBounds(0, 0, padding, padding)
        val imageSpan = CenteredImageSpan(drawable)
        val actionName = sharedData.currentAction().name + "  "
        val index = actionName.length
        val actionNameSpannbleString = SpannableString(actionName)
        actionNameSpannbleString.setSpan(
            imageSpan,
            index - 1,
            index,
            1
        )
        actionNameTv.text = actionNameSpannbleString
    }

    /**
     * Shows restSeconds as formatted by TimeFormatter.
     */
    private fun updateCountDownText() {
        countDownTv.text = TimeFormatter.format(restSeconds)
    }

    /**
     * Left empty, so no status bar padding is applied to the container.
     */
    override fun applyStatusBarPadding(containerLy: ViewGroup) {}

    override val nextText: String?
        get() = ""

    override val backgroundRes: Int
        get() = R.drawable.bg_black

    /**
     * Binds the base class view fields by IdRes ids. countDownTv uses a non-null cast, so if
     * tv_countdown is missing this throws here rather than later.
     */
    override fun findViews() {
        countDownView = findViewById2(IdRes.rest_countdown_view) as CountDownView?
        actionPlayView = findViewById2(IdRes.rest_action_play_view) as ActionPlayView?
        skipButton = findViewById2(IdRes.rest_btn_skip)
        rootLy = findViewById2(IdRes.rest_main_container) as ConstraintLayout?
        findViewById2(IdRes.rest_native_ad_layout) as ViewGroup?
        progressBar = findViewById2(IdRes.rest_progress_bar) as ProgressBar?
        loadingContainer = findViewById2(IdRes.rest_progress_bg_layout) as LinearLayout?
        actionNameTv = findViewById2(IdRes.rest_tv_action_name) as TextView?
        bottomLayout = findViewById2(IdRes.rest_ly_bottom)
        addRestTimeTv = findViewById2(IdRes.rest_tv_add_time) as TextView?
        actionCountView = findViewById2(IdRes.rest_tv_action_count) as TextView?
        nextView = findViewById2(IdRes.rest_tv_next) as TextView?
        countDownTv = findViewById2(R.id.tv_countdown) as TextView
    }

    /**
     * Keeps the player returned by the base class in actionPlayer as well as returning it.
     */
    override fun getActionPlayer(): BaseActionPlayer? {
        actionPlayer = super.getActionPlayer()
        return actionPlayer
    }

    private lateinit var countDownTv: TextView
    /**
     * Clears clickAddHandled so one add-time click is allowed per rest, and sets
     * ExerciseStage.stage to 2. The progress text reads "<exercise label> current/total" with a
     * one-based current index, for example 3/12 for index 2 of 12 actions.
     */
    override fun setupViews() {
        super.setupViews()
        ExerciseStage.stage = 2
        clickAddHandled = false
        if (isAdded) {
            layer_bottom.post(LayerPostRunnable(this))
        }
        updateActionNameText()
        updateCountDownText()
        layer_bottom.setOnClickListener(LayerClickListener(this))
        skipButton?.setOnClickListener(SkipClickListener(this))

        //设置顶部刘海
        DpUtils.adjustCutout(cutout_line_top, true)
        if (isAdded) {
            val proxView = tv_progress
            val srtProxFormat = activity!!.getString(R.string.exercise)
            val exercise = String.format(
                "%1\$s %2\$s/%3\$s",
                srtProxFormat,
                (sharedData!!.currentIndex + 1).toString(),
                sharedData!!.actionList.size.toString()
            )
            proxView.text = exercise
        }
        updateDurationText()
        refreshDecorView()
    }

    /**
     * Pauses the timer first. The quit dialog is shown only when the host is an ExerciseActivity.
     */
    override fun showExitDialog() {
        pauseTimer()
        if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).showQuitDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the layout state between the save and restore calls in onConfigurationChanged.
     */
    private var constraintHelper = RestLayoutHelper()

    /**
     * Only the progress bar gets a posted runnable; the native ad layout parameter is not used.
     */
    override fun postBarLayout(progressBar: ProgressBar?, mNativeAdLayout: ViewGroup?) {
        progressBar?.post(ProgressPostRunnable(this, progressBar))
    }

}
