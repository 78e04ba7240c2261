/*
 * Runs one exercise screen: it takes timer ticks from the EventBus and turns them into a
 * countdown, a timed or counted exercise, progress bars, spoken cues and a toolbar clock, and it
 * moves to the next or previous action through bus events. Each tick goes to onTimerEvent. After
 * the pre-countdown, the isAlternate path advances currentTime until the action's time is used up,
 * then pauses and calls onActionDone. The other path counts with startTime and onCountTick. The
 * actionDone and dislikeShowing flags are shared by the click handlers, lifecycle callbacks and
 * bus subscribers, and they decide whether leaving the screen shows the continue state and whether
 * a back event resumes play. Pausing goes out to PauseActivity and returns through
 * onActivityResult. A rotation re-applies the constraint layout and re-runs every
 * orientation-dependent styling method, and findViews must bind the lateinit views before any of
 * them run.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import analytics.event.Analytics
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import base.utils.CommonUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseStage
import coach.leap.fitness.home.workout.training.ui.activity.PauseActivity
import coach.leap.fitness.home.workout.training.utils.EventLabelUtils
import coach.leap.fitness.home.workout.training.utils.WorkoutVoProxy
import coach.leap.fitness.home.workout.training.view.BtnProgressLayout
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView
import coach.leap.fitness.home.workout.training.view.IconImageSpan
import com.cytevex.widget.BaseActionPlayer
import com.cylalor.workoutprocesslib.event.BackPressedEvent
import com.cylalor.workoutprocesslib.event.DoActionEvent
import com.cylalor.workoutprocesslib.event.InfoEvent
import com.cylalor.workoutprocesslib.event.NextActionEvent
import com.cylalor.workoutprocesslib.event.SwitchFragmentEvent
import com.cylalor.workoutprocesslib.event.TimerEvent
import com.cylalor.workoutprocesslib.helper.ActionHelper
import com.cylalor.workoutprocesslib.sound.SpeakerManager
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import helper.display.DisplayUtils
import kotlinx.android.synthetic.main.wp_fragment_do_action.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sound.voice.settings.VoiceSettings
import widget.toast.ToastUtils
import java.util.LinkedHashMap

/**
 * Exercise-screen fragment that also acts as the toolbar's listener; it passes itself to
 * exercise_toolbar.init in initViews, and onBackClick is that listener's callback.
 */
open class MyDoActionFragment : BaseDoActionFragment(), ExerciseToolbarView.ToolbarListener {

    /**
     * Bound in findViews; it is the clickable background of the pause button and opens the pause
     * screen.
     */
    lateinit var pauseBtnBg: View
    lateinit var pauseTv: TextView
    /**
     * Second progress display inside the pause button. It is started and stopped alongside
     * actionProgressBar, and in initViews its maximum is set from the action's time.
     */
    lateinit var btnProgressBar: BtnProgressLayout
    /**
     * Overall progress across the day's actions. initTopProgress sets it to sharedData.dayIndex,
     * and applyCutoutPadding pads its bottom.
     */
    lateinit var totalProgressBar: ProgressBar
    /**
     * Set by onActionDone, showNext, showPrev and both finish buttons, and reset to false in
     * initViews. While it is true, the toolbar clock stops updating and onPause or onStop no
     * longer switch the button to its continue state.
     */
    var actionDone = false
    /**
     * Set by showDislikeDialog and cleared only when showFeedback actually finds and removes the
     * DislikeFragment. While it is true, a BackPressedEvent does not resume play.
     */
    var dislikeShowing = false

    /**
     * Holds the last player returned by the base playActionVideo; this class only stores it.
     */
    private var actionPlayer: BaseActionPlayer? = null

    /**
     * Request code passed to PauseActivity.start and matched again in onActivityResult.
     */
    val pauseRequestCode = 1000

    // view id -> visibility, kept across orientation changes
    private val childVisibilities: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * The current action's id, read on first use and then cached by lazy, so later changes to
     * sharedData.actionData are not seen here; it is only passed to the dumbbell selector.
     */
    private val dumbbellValue: Int by lazy {
        sharedData.actionData.actionId
    }

    /**
     * Syncs every progress display to currentTime. Each timer tick calls it before currentTime is
     * incremented, and once more on the final tick.
     */
    override fun startNextAction() {
        if (status != 11 && isActionRunning) {
            if (!isAutoProgress) {
                actionProgressBar?.setCurrentProgress(currentTime)
            }
            if (sharedData.actionData != null) {
                updateProgressTv(currentTime)
            }
            // The secondary progress adds this action's share, as a percentage, to the bar's main
            // progress using integer division: time 30, currentTime 15 and progress 40 give
            // 15*100/30 + 40 = 90.
            val topProgressBar = topProgressBar
            if (topProgressBar != null) {
                val progress = topProgressBar.progress
                topProgressBar.secondaryProgress =
                    currentTime * 100 / sharedData.actionData.time + progress
            }
        }
        // Runs even when the status check above fails, so the pause-button bar still follows
        // currentTime.
        if (!isAutoProgress) {
            btnProgressBar.setCurrentProgress(currentTime)
        }
    }

    /**
     * Called from onTimerEvent when the timed path runs out. Logging sits in its own try so that a
     * failure while building the label or sending the event cannot stop NextActionEvent from being
     * posted.
     */
    override fun onActionDone() {
        try {
            if (isAdded) {
                val activity = activity
                val label = getEventLabel(false)
                if (activity != null) {
                    Analytics.logEvent(activity, "exe_auto_done_v2", label)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventBus.getDefault().post(NextActionEvent())
        // Set after posting, so the toolbar clock stops and leaving the screen no longer shows the
        // continue state.
        actionDone = true
    }

    /**
     * Opens the instruction screen for the current workout, day and action index. The host must be
     * an ExerciseActivity, or the cast throws.
     */
    override fun showEditInstruction() {
        if (!isAdded) return
        val activity = activity!!
        val workoutId = sharedData.workoutVo.workoutId
        ExerciseInstructionActivity.start(
            activity,
            workoutId, (this.activity as ExerciseActivity).getCurrentDay(),
            sharedData.dayIndex, -1, false
        )
    }

    /**
     * The base class moves on first; this override only adds the exe_click_next event and marks
     * the action done.
     */
    override fun showNext() {
        super.showNext()
        if (isAdded) {
            val activity = activity
            val label = getEventLabel(false)
            if (activity != null) {
                Analytics.logEvent(activity, "exe_click_next", label)
            }
        }
        actionDone = true
    }

    /**
     * Lets the finish-button listeners reach the base showNext without this class's exe_click_next
     * logging, because they log their own event.
     */
    private fun superNext() {
        super.showNext()
    }

    /**
     * Resumes playback and closes the dislike panel. The removal is committed with
     * commitAllowingStateLoss, so it also works after the fragment's state has been saved. The
     * toast's format argument is an empty string.
     */
    fun showFeedback() {
        if (!isAdded) return
        setPaused(false)
        updatePauseButton()
        val transaction =
            childFragmentManager.beginTransaction()
        val dislikeFragment =
            childFragmentManager.findFragmentByTag("DislikeFragment")
        if (dislikeFragment != null) {
            transaction.remove(dislikeFragment)
            transaction.commitAllowingStateLoss()
            dislikeShowing = false
        }
        ToastUtils.show(
            activity!!,
            getString(R.string.toast_feedback_text, "")
        )
    }

    /**
     * Builds the progress text. The isAlternate path shows the remaining time (time minus
     * currentTime); the other path shows a count.
     */
    override fun updateProgressTv(currentTime: Int) {
        val time = sharedData.actionData.time
        if (isAlternate) {
            val s = WorkoutVoProxy.formatTimeString(time - currentTime)
            actionProgressTv.text = s
        } else {
            // During the pre-countdown only the target is shown, for example "x 12".
            if (beforeCountDown > 0) {
                actionProgressTv.text =
                    "x $time"
            } else {
                // 保证显示最大值
                var newCurrentTime = currentTime
                // Shows the count one ahead and capped at the target. With time 12, currentTime 0
                // shows "1/12", and currentTime 12 becomes 13, is capped, and shows "12/12".
                newCurrentTime += 1
                if (newCurrentTime > time) {
                    newCurrentTime = time
                }
                actionProgressTv.text = "$newCurrentTime/$time"
            }
        }
    }

    /**
     * Returns a new ActionStageSource over the shared data on every call.
     */
    override fun getSelectedActionFrame(): ActionHelper? {
        return ActionStageSource(sharedData)
    }

    /**
     * Returns 0 when the fragment is detached or hosted by anything other than ExerciseActivity;
     * otherwise it asks the activity.
     */
    fun getElapsedTime(): Long {
        return if (isAdded && activity is ExerciseActivity) {
            (activity as ExerciseActivity).getElapsedTime()
        } else {
            0
        }
    }

    /**
     * Pushes the bottom progress views above a display cutout. rootWindowInsets and displayCutout
     * exist only from API 28 on and stay null until the decor view is attached, so the read is
     * posted to the decor view and the null cases are skipped.
     */
    fun applyCutoutPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = activity?.window?.decorView
            if (decorView != null) {
                decorView.post {
                    val rootWindowInsets = decorView.rootWindowInsets
                    if (rootWindowInsets != null) {
                        val displayCutout = rootWindowInsets.displayCutout

                        if (displayCutout != null) {
                            val safeInsetBottom = displayCutout.safeInsetBottom
                            // Applied only for a positive inset. When the inset is zero, any
                            // padding set earlier stays as it was.
                            if (safeInsetBottom > 0) {
                                // All other padding of progress_layout is zeroed, while
                                // totalProgressBar keeps its top padding.
                                progress_layout.setPadding(
                                    0, 0, 0, safeInsetBottom
                                )
                                totalProgressBar.setPadding(
                                    0,
                                    totalProgressBar.paddingTop,
                                    0, safeInsetBottom
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the pause button's width as a share of its constraint space: 0.3 landscape or 0.53
     * portrait for a counted action, and 0.33 or 0.67 for a timed one. The fields are changed in
     * place on the existing layout params.
     */
    fun updatePauseButtonWidth() {
        val orientation = resources.configuration.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        if (!isAlternate) {
            val barWidth =
                view_bg_pause_btn.layoutParams as ConstraintLayout.LayoutParams
            barWidth.matchConstraintPercentWidth = if (isLandscape) 0.3f else 0.53f
        } else {
            val barWidth =
                view_bg_pause_btn.layoutParams as ConstraintLayout.LayoutParams
            barWidth.matchConstraintPercentWidth = if (isLandscape) 0.33f else 0.67f
        }
        // The finish listeners are attached again on every call, which replaces the earlier ones.
        // Both finish buttons mark the action done, go to the base showNext, and log
        // exe_auto_done_full_v2.
        btn_finish.setOnClickListener {
            actionDone = true
            superNext()
            if (isAdded) {
                activity?.let {
                    Analytics.logEvent(
                        it,
                        "exe_auto_done_full_v2", getEventLabel(false)
                    )
                }
            }
        }
        view_bg_count_exercise.setOnClickListener {
            actionDone = true
            superNext()
            if (isAdded) {
                activity?.let {
                    Analytics.logEvent(
                        it,
                        "exe_auto_done_full_v2", getEventLabel(false)
                    )
                }
            }
        }
    }

    /**
     * Does not call the base showPrev. It marks the action done, logs exe_click_prev and asks for
     * the previous action by posting DoActionEvent.ACTION_PREV.
     */
    override fun showPrev() {
        actionDone = true
        if (isAdded) {
            val activity = activity
            val label = getEventLabel(false)
            if (activity != null) {
                Analytics.logEvent(activity, "exe_click_prev", label)
            }
        }
        //去上一个
        EventBus.getDefault().post(DoActionEvent(DoActionEvent.ACTION_PREV))
    }

    /**
     * Re-wires all five navigation buttons and styles them for the current orientation.
     * onConfigurationChanged calls it again after each rotation.
     */
    override fun updateLeftRightBtnVisibility() {
        // These are nullable accesses; if the fragment is detached, the early return below leaves
        // both previous buttons invisible on the first action.
        if (sharedData.dayIndex == 0) {
            progressPreBtn?.visibility = View.INVISIBLE
            bottomPreBtn?.visibility = View.INVISIBLE
        }
        progress_next_btn?.setOnClickListener(ActionClickListener(null))
        progressPreBtn?.setOnClickListener(ActionClickListener(null))
        bottomPreBtn?.setOnClickListener(ActionClickListener(null))
        bottomNextBtn?.setOnClickListener(ActionClickListener(null))
        progress_pause_btn?.setOnClickListener(ActionClickListener(null))
        // The non-null accesses below need the fragment to be attached.
        if (!isAdded) return
        // INVISIBLE keeps the button's layout space, whereas GONE would let neighbouring views
        // shift into it.
        if (bottomNextBtn.visibility == View.GONE) {
            bottomNextBtn.visibility = View.INVISIBLE
        }
        // On the first action the previous buttons stay visible but faded to 0.3 and disabled.
        // isClickable is set after setOnClickListener because setting a listener makes a view
        // clickable again.
        if (sharedData.dayIndex == 0) {
            progressPreBtn.visibility = View.VISIBLE
            bottomPreBtn.visibility = View.VISIBLE
            progressPreBtn.isClickable = false
            bottomPreBtn.isClickable = false
            progressPreBtn.alpha = 0.3f
            bottomPreBtn.alpha = 0.3f
        }
        // In landscape, each button gets 14dp of side padding and takes its top and bottom padding
        // from progressPreBtn; in portrait all padding is cleared.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            progressPreBtn.setPadding(
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingTop,
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingBottom
            )
            progress_next_btn.setPadding(
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingTop,
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingBottom
            )
            bottomPreBtn.setPadding(
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingTop,
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingBottom
            )
            bottomNextBtn.setPadding(
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingTop,
                DisplayUtils.dp2px(activity, 14f), progressPreBtn.paddingBottom
            )
        } else {
            progressPreBtn.setPadding(0, 0, 0, 0)
            progress_next_btn.setPadding(0, 0, 0, 0)
            bottomPreBtn.setPadding(0, 0, 0, 0)
            bottomNextBtn.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Applies the orientation colour scheme, dark text in landscape and white in portrait, to the
     * four previous/next labels and the name and progress texts. It needs an attached fragment
     * because of activity!!.
     */
    fun updateViewColors() {
        if (!isAdded) return
        updateActionBtn(
            tv_action_btn_pre,
            false
        )
        updateActionBtn(
            tv_action_btn_next,
            true
        )
        updateActionBtn(
            tv_action_progress_next_btn,
            true
        )
        updateActionBtn(
            tv_action_progress_pre_btn,
            false
        )
        val orientation = resources.configuration.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            action_tv_action_name.setTextColor(
                ContextCompat.getColor(activity!!, R.color.black)
            )
            action_tv_alternation.setTextColor(
                ContextCompat.getColor(activity!!, R.color.gray_888)
            )
            action_progress_tv.setTextColor(
                ContextCompat.getColor(activity!!, R.color.black_1c1c1e)
            )
        } else {
            action_tv_action_name.setTextColor(
                ContextCompat.getColor(activity!!, R.color.white)
            )
            action_tv_alternation.setTextColor(
                ContextCompat.getColor(activity!!, R.color.gray_888)
            )
            action_progress_tv.setTextColor(
                ContextCompat.getColor(activity!!, R.color.white)
            )
        }
    }

    /**
     * Called once per tick on the main thread. Ticks are ignored while status equals idleStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent) {
        try {
            //不在可以运动的状态
            if (status == idleStatus) {
                return
            }

            // needCountDown always returns true here, so both modes run the pre-countdown. With
            // beforeCountDown 3, the first three ticks show 3, 2 and 1, and the fourth tick starts
            // the action and continues into the counting below.
            if (isAlternate || needCountDown()) {
                if (beforeCountDown > 0) {
                    countDownAnim(beforeCountDown)
                    beforeCountDown--
                    return
                }
                // Setting it to -1 makes the start speech and startAction happen only once.
                if (beforeCountDown == 0) {
                    beforeCountDown = -1
                    countDownTv.visibility = View.GONE
                    actionSpeaker.speakStart(activity) { startAction() }
                }
            }
            startTime++
            if (actionProgressBar != null && !actionProgressBar.isRunning) {
                actionProgressBar.start()
            }
            // Timed path: with time 30, ticks at currentTime 0 through 29 advance it to 30. The
            // next tick finds 30 > 29, so it pauses and finishes the action.
            if (isAlternate) {
                //增加时间
                if (currentTime <= sharedData.actionData.time - 1) {
                    startNextAction()
                    currentTime++
                    actionSpeaker.speakTime(
                        this.activity, currentTime, isPaused,
                        isFirstLoop
                    )
                } else {
                    startNextAction()
                    pause()
                    onActionDone()
                }
            } else {
                // Counted path: startTime drives the spoken count, and onCountTick runs only while
                // not paused.
                actionSpeaker.speakCount(
                    this.activity, startTime, isPaused, alternateSides,
                    isFirstLoop
                ) { }
                if (!isPaused) {
                    onCountTick()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The pause-button bar starts only once actionProgressBar has started.
        if (!btnProgressBar.isRunning && actionProgressBar.isStarted) {
            btnProgressBar.start()
        }
        if (!actionDone) {
            exercise_toolbar.updateTime(startTime)
        }

    }

    /**
     * Stores the player the base class creates before returning it.
     */
    override fun playActionVideo(): BaseActionPlayer? {
        actionPlayer = super.playActionVideo()
        return actionPlayer
    }

    /**
     * Switches the button to its continue state, then opens PauseActivity for a result; the user's
     * choice comes back in onActivityResult.
     */
    override fun showPauseInfo() {
        updateContinueButton()
        PauseActivity.start(this, pauseRequestCode)
    }


    /**
     * Resumes and shows the pause state. It is the callback handed to the dumbbell selector.
     */
    fun resetPauseState() {
        setPaused(false)
        updatePauseButton()
    }

    /**
     * Pauses and marks the dislike panel as shown, so that a back event cannot resume until
     * showFeedback clears the flag.
     */
    override fun showDislikeDialog() {
        setPaused(true)
        updateContinueButton()
        dislikeShowing = true
    }

    /**
     * Shows and animates one countdown number, then speaks it. The animation distance is a quarter
     * of the screen height, for example 2400px gives 600; the variable holds that quarter, not the
     * full height.
     */
    override fun countDownAnim(beforeCountDown: Int) {
        Log.d("ActionFragment", "onCountDownAnim: $beforeCountDown")
        try {
            countDownTv.text = "" + beforeCountDown
            val screenHeight = activity!!.resources.displayMetrics.heightPixels / 4
            DisplayUtils.createCountDownAnimator(
                countDownTv, countDownTv.textSize,
                screenHeight
            ).start()
        } catch (e: Exception) {
            // A failed animation is only logged, so the number is still spoken.
            e.printStackTrace()
        }
        if (!isAdded) return
        // Nothing is spoken when voice is off or the number is 0 or below.
        if (!VoiceSettings.isVoiceOff(activity) && beforeCountDown > 0) {
            SpeakerManager.getInstance().speak(
                activity!!,
                "" + beforeCountDown + "", true, null, false
            )
        }
    }

    /**
     * Shows the pause icon and label, sized to dp_22, and restarts the action animation. Unlike
     * updateContinueButton, it does not check isAdded.
     */
    fun updatePauseButton() {
        val size = resources.getDimension(R.dimen.dp_22).toInt()
        val resumeDrawable = resources.getDrawable(R.drawable.icon_exe_pause)
        if (resumeDrawable != null) {
            resumeDrawable.setBounds(0, 0, size, size)
            pauseTv.setCompoundDrawables(resumeDrawable, null, null, null)
            pauseTv.text = getString(R.string.pause).toUpperCase()
            CommonUtils.adjustTextSize(pauseTv)
        }
        actionPlayView.start()
    }

    /**
     * The reverse of updatePauseButton: it shows the continue icon and label and pauses the action
     * animation. It does nothing when detached.
     */
    fun updateContinueButton() {
        if (!isAdded) return
        val size = resources.getDimension(R.dimen.dp_22).toInt()
        val resumeDrawable =
            resources.getDrawable(R.drawable.icon_exe_continue)
        if (resumeDrawable != null) {
            resumeDrawable.setBounds(0, 0, size, size)
            pauseTv.setCompoundDrawables(resumeDrawable, null, null, null)
            pauseTv.text = getString(R.string.action_continue).toUpperCase()
            CommonUtils.adjustTextSize(pauseTv)
        }
        actionPlayView.pause()
    }

    /**
     * Also stops the pause-button bar, which the base pause does not handle here.
     */
    override fun pause() {
        super.pause()
        if (btnProgressBar.isRunning) {
            btnProgressBar.stop()
        }
    }

    /**
     * After the pre-countdown, the timed path restarts the pause-button bar one second behind
     * currentTime.
     */
    override fun resume() {
        super.resume()
        if (beforeCountDown <= 0) {
            if (isAlternate) {
                if (isPaused && !isAlternate) {
                    btnProgressBar.setCurrentProgress(startTime - 1)
                } else {
                    btnProgressBar.setCurrentProgress(currentTime - 1)
                }
                btnProgressBar.start()
            }
        }
    }


    /**
     * In the late-finish status the button is left as it is; otherwise returning to the screen
     * shows the pause state.
     */
    override fun onResume() {
        super.onResume()
        if (status == lateFinishStatus) {
            return
        }
        updatePauseButton()
    }

    /**
     * When leaving an unfinished action, the button switches to continue, except in the
     * late-finish status.
     */
    override fun onPause() {
        super.onPause()
        if (!actionDone && status != lateFinishStatus) {
            updateContinueButton()
        }
    }

    /**
     * Repeats the continue switch on stop for an unfinished action, without the late-finish check.
     */
    override fun onStop() {
        super.onStop()
        if (!actionDone) {
            updateContinueButton()
        }
    }

    /**
     * An InfoEvent pauses without changing the button. A BackPressedEvent restores the pause state
     * and resumes, unless the dislike panel is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragmentEvent) {
        if (event is InfoEvent) {
            setPaused(true)
        } else if (event is BackPressedEvent) {
            if (!dislikeShowing) {
                updatePauseButton()
                setPaused(false)
            }
        }
    }

    /**
     * Builds the analytics label as tag->action number->workout name->suffix, where the action
     * number is dayIndex + 1. For a daily workout the tag gets "_" plus the current day + 1, so
     * tag T on day 2 at index 0 gives "T_3->1->name->suffix". Any exception, such as a host that
     * is not an ExerciseActivity, yields an empty string.
     */
    fun getEventLabel(pause: Boolean): String {
        try {
            val sb = StringBuilder()
            val workoutId = sharedData.workoutVo.workoutId
            var workoutDayCount = (this.activity as ExerciseActivity).getCurrentDay()
            var currentWorkoutId =
                CommonUtils.getWorkoutTag()
            if (CommonUtils.isDailyWorkout(
                    workoutId
                )
            ) {
                workoutDayCount++
                currentWorkoutId = "${currentWorkoutId}_$workoutDayCount"
            }
            sb.append(currentWorkoutId)
                .append("->")
                .append(sharedData.dayIndex + 1)
                .append("->").append(sharedData.dayProgress.workoutName)
                .append("->")
                .append(EventLabelUtils.getSuffix(activity))

            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Appends two spaces to the exercise name and replaces the last one with the help icon, sized
     * to sp_18. "Squat" becomes "Squat  " with the span over 6..7, and the first space stays as a
     * gap. The icon is dark in landscape and white in portrait, and tapping the name opens the
     * instructions.
     */
    override fun setActionIcon() {
        if (!isAdded) return
        val resources = resources
        val helpDrawable =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources.getDrawable(R.drawable.icon_exe_question)
            } else {
                resources.getDrawable(R.drawable.icon_exe_question_white)
            }
        val size = resources.getDimension(R.dimen.sp_18).toInt()
        helpDrawable.setBounds(0, 0, size, size)
        val imageSpan =
            IconImageSpan(helpDrawable)
        val nameStr = StringBuilder()
            .append(sharedData.exerciseVo.name)
            .append("  ").toString()
        val length = nameStr.length
        val actionName = SpannableString(nameStr)
        actionName.setSpan(imageSpan, length - 1, length, 1)
        actionNameTv.text = actionName
        actionNameTv.setOnClickListener { showEditInstruction() }
    }

    /**
     * Sets up a fresh action: it clears actionDone, hides the base progress bar in favour of the
     * pause-button bar, and then runs the same styling methods as a rotation.
     */
    override fun initViews() {
        super.initViews()
        CommonUtils.applyCutoutLine(cutout_line_top, true)
        ExerciseStage.sCurrentStage = 1
        actionDone = false
        actionProgressBar.visibility = View.INVISIBLE
        btnProgressBar.visibility = View.VISIBLE
        pauseBtnBg.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.no_color))
        pauseBtnBg.setOnClickListener { showPauseInfo() }
        btnProgressBar.setAutoProgress(isAutoProgress)
        // The maximum is four times the action time only when paused on a counted action,
        // otherwise the time itself; for example, time 20 gives 80 or 20.
        if (isPaused && !isAlternate) {
            btnProgressBar.setMaxProgress(sharedData.actionData.time * 4)
        } else {
            btnProgressBar.setMaxProgress(sharedData.actionData.time)
        }
        btnProgressBar.setCurrentProgress(0)
        applyCutoutPadding()
        updatePauseButtonWidth()
        exercise_toolbar.init(this, sharedData, this)
        view_show_tool_bar.setOnClickListener { exercise_toolbar.visibility = View.VISIBLE }
        updateViewColors()
        // The selector gets the current day, or 0 without an ExerciseActivity host, and resumes
        // through resetPauseState. Tapping the overlay pauses and shows continue.
        dumbbell_select_view.init(
            dumbbellValue,
            getElapsedTime(),
            if (isAdded && activity is ExerciseActivity) {
                (activity as ExerciseActivity).getCurrentDay()
            } else {
                0
            },
            sharedData
        ) { resetPauseState() }
        view_dumbbell_choice_click.setOnClickListener {
            setPaused(true)
            updateContinueButton()
        }
        // A counted action shows only the count-done controls; a timed one shows only the pause
        // progress bar, finish button, check icon and pause label.
        val countVisibility = if (!isAlternate) View.VISIBLE else View.GONE
        val timeVisibility = if (!isAlternate) View.GONE else View.VISIBLE
        view_bg_count_exercise.visibility = countVisibility
        iv_count_check.visibility = countVisibility
        tv_count_done.visibility = countVisibility
        pause_btn_progress_bar.visibility = timeVisibility
        btn_finish.visibility = timeVisibility
        iv_check.visibility = timeVisibility
        tv_pause.visibility = timeVisibility
    }

    /**
     * Styles one previous/next label: dark gray text and dark icons in landscape, white_70 text
     * and light icons in portrait. The icon is always placed on the left, and isRight only selects
     * next or previous.
     */
    private fun updateActionBtn(tvNext: TextView, isRight: Boolean) {
        if (!isAdded) {
            return
        }

        val orientation = resources.configuration.orientation

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvNext.setTextColor(ContextCompat.getColor(activity!!, R.color.gray_37))
            var drawable =
                if (isRight) ContextCompat.getDrawable(activity!!, R.drawable.icon_exe_next_dark) else ContextCompat.getDrawable(
                    activity!!, R.drawable.icon_exe_prev_dark
                )
            tvNext.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            tvNext.setTextColor(ContextCompat.getColor(activity!!, R.color.white_70))
            var drawable =
                if (isRight) ContextCompat.getDrawable(activity!!, R.drawable.icon_exe_next) else ContextCompat.getDrawable(
                    activity!!, R.drawable.icon_exe_prev
                )
            tvNext.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * Turns the pause screen's result into choice 1, 2 or 3 for the exe_pause_click_choice label.
     * Result 1000 resets DisplayUtils, result 1001 flags a restart and restarts the exercise
     * through the host, and any other result counts as 3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == pauseRequestCode) {
            val size = when (resultCode) {
                1000 -> {
                    DisplayUtils.reset()
                    1
                }
                1001 -> {
                    // The restart flag is set even if the fragment has already been detached; the
                    // restart itself needs an attached fragment.
                    if (activity is ExerciseActivity) {
                        (activity as ExerciseActivity).setRestart(true)
                    }
                    if (isAdded && activity is ExerciseActivity) {
                        updateContinueButton()
                        (activity as ExerciseActivity).restart()
                    }
                    2
                }
                else -> 3
            }
            if (isAdded) {
                val activity = activity
                val label = "$size->" + getEventLabel(true)
                if (activity != null) {
                    Analytics.logEvent(
                        activity,
                        "exe_pause_click_choice", label
                    )
                }
            }
        }
    }

    // 获取控件的layoutId，并在横竖屏切换时，重新调整控件位置。
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Visibilities are saved first because applying a ConstraintSet also applies the
        // visibilities stored in it, which come from the freshly inflated layout. Children without
        // an id all share View.NO_ID, so only the last one's value is kept.
        for (i in 0 until actionLy.childCount) {
            val child: View = actionLy.getChildAt(i)
            childVisibilities[child.id] = child.visibility
        }

        if (isAdded) {
            // 横竖屏切换时，布局方向手动转化。
            // 切换成横屏
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Cloning from the layout id inflates it with the activity's current resources, so
                // any orientation-specific variant of wp_fragment_do_action is used.
                var clone = ConstraintSet()
                clone.clone(activity, R.layout.wp_fragment_do_action)
                clone.applyTo(actionLy)

                action_progress_tv.gravity = Gravity.LEFT
                action_tv_action_name.gravity = Gravity.LEFT
            }
            // 切换成竖屏
            else {
                var clone = ConstraintSet()
                clone.clone(activity, R.layout.wp_fragment_do_action)
                clone.applyTo(actionLy)

                action_progress_tv.gravity = Gravity.CENTER
                action_tv_action_name.gravity = Gravity.CENTER
            }

            CommonUtils.adjustTextSize(action_tv_action_name)

            // If no view is found for an id, the resulting NullPointerException is caught, so one
            // bad entry does not stop the rest. Entries are never removed and are overwritten on
            // the next rotation.
            for ((key, value) in childVisibilities) {
                try {
                    actionLy.findViewById<View>(key).visibility = value
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            try {
                // Posted so that the re-layout happens after the new constraints have been
                // applied.
                actionPlayView.post { actionPlayView.requestLayout() }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Every orientation-dependent styling step runs again, because the constraint reset
            // above discards the padding and sizes set before.
            updateLeftRightBtnVisibility()
            applyCutoutPadding()
            updatePauseButtonWidth()
            exercise_toolbar.updateColor()
            setActionIcon()
            updateViewColors()

            CommonUtils.applyCutoutLine(
                cutout_line_top,
                true
            )

            //横竖屏切换的时候，骨铃数量重新布局
            dumbbell_select_view.relayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Binds the base-class view fields and this class's lateinit views. Reading pauseTv,
     * pauseBtnBg, btnProgressBar or totalProgressBar before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun findViews() {
        actionLy = findViewById(R.id.action_main_container)
        actionIcon = findViewById(R.id.action_iv_video)
        actionPlayView = findViewById(R.id.action_do_play_view)
        progress_layout = findViewById(R.id.action_ly_progress)
        debug_fab_finish = findViewById(R.id.action_debug_fab_finish)
        introduceTv = findViewById(R.id.action_tv_introduce)
        actionProgressBar = findViewById(R.id.action_progress_bar)
        totalProgressTv = findViewById(R.id.action_progress_tv_total)
        actionProgressTv = findViewById(R.id.action_progress_tv)
        unitTv = findViewById(R.id.action_tv_times)
        actionNameTv = findViewById(R.id.action_tv_action_name)
        actionStepCountTv = findViewById(R.id.action_tv_step_num)
        alternationTv = findViewById(R.id.action_tv_alternation)
        iv_sound = findViewById(R.id.action_iv_sound)
        iv_help = findViewById(R.id.action_iv_help)

        fab_pause = findViewById(R.id.action_fab_pause)
        progressPreBtn = findViewById(R.id.action_progress_pre_btn)
        progress_next_btn = findViewById(R.id.action_progress_next_btn)
        progress_pause_btn = findViewById(R.id.action_progress_pause_btn)
        countDownTv = findViewById(R.id.action_tv_countdown)
        finish_layout = findViewById(R.id.action_ly_finish)
        tv_finish = findViewById(R.id.action_btn_finish)
        bottomPreBtn = findViewById(R.id.action_btn_pre)
        bottomNextBtn = findViewById(R.id.action_btn_next)
        bottom_shadow = findViewById(R.id.action_bottom_shadow)
        topProgressBar = findViewById(R.id.action_top_progress_bar)
        topProgressBackground = findViewById(R.id.action_top_progress_bg_layout)
        btn_back = findViewById(R.id.action_btn_back)
        pauseTv = findViewById<View>(R.id.tv_pause) as TextView
        pauseBtnBg = findViewById(R.id.view_bg_pause_btn)
        btnProgressBar = findViewById<View>(R.id.pause_btn_progress_bar) as BtnProgressLayout
        totalProgressBar = findViewById<View>(R.id.action_total_progress) as ProgressBar
    }

    /**
     * Toolbar back button; handled like a back press.
     */
    override fun onBackClick() {
        handleBack()
    }

    override fun initContainer(containerLy: ViewGroup) {
    }

    /**
     * Ignores the views passed in and sets the day-level bar to dayIndex, posted so the bar is
     * laid out first; for example, dayIndex 3 gives progress 3.
     */
    override fun initTopProgress(progressBar: ProgressBar?, progressBgLayout: ViewGroup?) {
        totalProgressBar.post { totalProgressBar.progress = sharedData.dayIndex }
    }

    /**
     * Forces the pre-countdown in onTimerEvent for both timed and counted actions.
     */
    override fun needCountDown(): Boolean {
        return true
    }

    /**
     * Turns off the base top progress; this screen uses totalProgressBar instead.
     */
    override fun showTopProgress(): Boolean {
        return false
    }

    override fun dontLoopLastStep(): Boolean {
        return true
    }

}
