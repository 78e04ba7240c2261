/*
 * Runs the countdown screen shown before an exercise starts, building on a base ready fragment and
 * acting as the exercise toolbar's listener. After the view is created it wires up the toolbar,
 * pads the top spacer for the status bar, sets colours for the current orientation and posts later
 * work as DispatchRunnable or DispatchTask objects tagged with small integer codes. Child views
 * are looked up through viewCache, which fills on first use and is cleared in onDestroyView.
 * Pause, resume, back, info and exit events stop countdownView or restart it from the elapsed
 * seconds, totalSeconds minus remainingSeconds.
 */
package app.guide

import android.content.res.Configuration
import android.graphics.SweepGradient
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView
import com.cylalor.workouthelper.vo.ActionFrames
import app.dispatch.DispatchRunnable
import app.dispatch.DispatchTask
import app.dispatch.ViewActionTask
import display.DensityUtils as DisplayUtils
import org.greenrobot.eventbus.Subscribe
import settings.ExitEvent
import settings.Setting as FragSwitchEvent
import settings.ShowInfoEvent
import settings.TimerTickEvent
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import org.greenrobot.eventbus.ThreadMode
import app.player.ActionPlayer2
import app.ui.CenteredImageSpan
import app.speech.SpeakerHelper
import app.util2.AppUtils
import app.util2.GuideConfig
import app.util2.ViewVisibilityCache
import app.plan.AppGlobals

class ReadyFragment : workout.ui.ReadyFragment(), ExerciseToolbarView.ToolbarListener {
    /**
     * Assigned in bindViews; as a lateinit property, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    /**
     * Null until createActionPlayer runs, then holds the player the base class built.
     */
    var actionFrames: ActionPlayer2? = null
    /**
     * Maps view ids to views already found by findViewCached, so each id is searched in the
     * hierarchy at most once while it resolves.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Saves and restores child visibility around the ConstraintSet re-application in
     * onConfigurationChanged.
     */
    var layoutAnimator = ViewVisibilityCache(0)
    /**
     * Countdown length in seconds, handed to the base class through getReadySeconds.
     */
    val timerSeconds = 15
    val activityCheck by lazy {
        if (isAdded) {
            activity
            GuideConfig.PREF_NAME
        }
        false
    }

    /**
     * The tracker is built from the current workoutSession each time the base class asks for one.
     */
    override fun createTracker(): SpeakerHelper {
        return StepProgressAdapter(workoutSession)
    }


    override fun getReadySeconds(): Int {
        return timerSeconds
    }

    /**
     * Returns the cached view, or else searches the fragment's view and caches a non-null result;
     * a missing id or a null view gives null and is searched again on the next call.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun bindViews() {
        super.bindViews()
        // The cast throws ClassCastException if that id is not a ProgressBar.
        progressBar = findView(R.id.ready_progress_bar) as ProgressBar
    }

    override fun createActionPlayer(frames: ActionFrames): ActionPlayer2 {
        // Keeps the base player before returning it, so actionFrames is set from this point on.
        actionFrames = super.createActionPlayer(frames)
        return actionFrames!!
    }

    override fun onViewCreated(view: Bundle?) {
        super.onViewCreated(view)
        // The shared tickSource is reset to 0 every time the view is created.
        AppGlobals.tickSource = 0
        // Queues dispatch code 11 on the view's message queue, so it runs on a later main-thread
        // turn instead of inside view creation; onConfigurationChanged posts the same code again.
        progressBar.post(DispatchRunnable(this, 11))


        applyCutoutMode()
        val toolbar = findViewCached(R.id.exercise_toolbar) as ExerciseToolbarView
        // The fragment is passed as the ToolbarListener, so toolbar actions come back to
        // onScreenToggle, openHelp and the other overrides below.
        toolbar.bindToolbar(this, workoutSession, this)

        // The !! throws if view_show_tool_bar is absent from the layout; taps dispatch code 13.
        findViewCached(R.id.view_show_tool_bar)!!.setOnClickListener(ClickDispatcher(this, 13))

        AppUtils.addStatusBarPaddingAndHeight(
            findViewCached(R.id.cutout_line_top) as Space,
            true
        )
        applyTextColors()
    }

    fun applyCutoutMode() {
        // Display cutout modes exist only from API 28; on older versions nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowDecorView = requireActivity().window.decorView
            // Posted to the window's decor view with code 1, so the work runs on the main thread
            // after the current message.
            windowDecorView.post(ViewActionTask(windowDecorView, this, 1))
        }
    }

    fun applyTextColors() {
        // requireActivity and resources below throw when the fragment is not attached, so the
        // method returns early instead.
        if (!isAdded) {
            return
        }
        // The subtitle is rebuilt first so its icon variant matches the orientation before the
        // colours are set.
        updateSubtitle()
        // Landscape gives dark subtitle and countdown text on a light ring background; portrait
        // uses white text on a dark ring.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (findViewCached(R.id.ready_tv_sub_title) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black_1c1c1e
                )
            )
            (findViewCached(R.id.ready_tv_skip) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gray_37
                )
            )
            countdownView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            countdownView.setBgColor(ContextCompat.getColor(requireActivity(), R.color.gray_cfd1d2))
        } else {
            (findViewCached(R.id.ready_tv_sub_title) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.white)
            )
            (findViewCached(R.id.ready_tv_skip) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.gray_37)
            )
            countdownView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            countdownView.setBgColor(ContextCompat.getColor(requireActivity(), R.color.gray_2c))
        }
    }

    override fun updateSubtitle() {
        val width = DisplayUtils.dpToPx(requireActivity(), 22.0f)
        var drawable =
            resources.getDrawable(R.drawable.icon_exe_question_white)
        // Landscape swaps in the non-white icon so it stays visible on the lighter background.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawable =
                resources.getDrawable(R.drawable.icon_exe_question)
        }
        // The icon is square, width by width pixels.
        drawable.setBounds(0, 0, width, width)
        val centeredImageSpan = CenteredImageSpan(drawable)
        // Two spaces are appended and the image span replaces the last one, leaving one space
        // between name and icon. For "Squat" the string is "Squat  ", length 7, and the span
        // covers index 6 to 7.
        val workoutName =
            StringBuilder().append(workoutSession.currentExercise.name)
                .append("  ")
                .toString()
        val desc = workoutName
        val len = workoutName.length
        val ss = SpannableString(desc)
        // Because two spaces are always appended, len is at least 2 and start is never negative,
        // even for an empty name.
        val start = len - 1
        ss.setSpan(centeredImageSpan, start, len, 1)
        subTitleText.text = ss
        // Tapping the subtitle dispatches code 16.
        subTitleText.setOnClickListener(ClickDispatcher2(this, 16))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isAdded) {
            // ConstraintSet.applyTo also writes the visibility stored in the set, so current
            // visibility is saved here and restored after the constraints are replaced.
            layoutAnimator.saveVisibility(findViewCached(R.id.ready_main_container) as ConstraintLayout)
            val note = skipText as TextView

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Constraints are rebuilt from wp_fragment_ready and applied to mainContainer; the
                // portrait branch does the same.
                with(ConstraintSet()) {
                    clone(
                        activity,
                        R.layout.wp_fragment_ready
                    )
                    applyTo(mainContainer as ConstraintLayout)
                }
                // Landscape shows the skip label with its icon at the start; portrait clears the
                // text and puts a different icon at the end.
                note.text = getString(R.string.skip)
                note.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.icon_exe_skip
                    ), null, null, null
                )
                (findViewCached(R.id.ready_tv_sub_title) as AppCompatTextView).gravity = Gravity.LEFT
            } else {
                with(ConstraintSet()) {
                    clone(
                        activity,
                        R.layout.wp_fragment_ready
                    )
                    applyTo(mainContainer as ConstraintLayout)
                }
                val drawable = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.icon_exe_skipready
                )
                note.text = ""
                note.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
                (findViewCached(R.id.ready_tv_sub_title) as AppCompatTextView).gravity = Gravity.CENTER
            }
            // Cutout handling is run again after the constraints have been replaced.
            applyCutoutMode()
            layoutAnimator.restoreVisibility(findViewCached(R.id.ready_main_container) as ConstraintLayout)

            val toolbar = findViewCached(R.id.exercise_toolbar) as ExerciseToolbarView
            // The toolbar refreshes its colours and screen button for the new orientation.
            toolbar.updateTextColors()
            toolbar.updateScreenButton()
        }
        // A failed post is printed and skipped, so status-bar padding and colours below are still
        // applied.
        try {
            countdownView.post(DispatchRunnable(this, 11))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppUtils.addStatusBarPaddingAndHeight(findViewCached(R.id.cutout_line_top) as Space, true)
        applyTextColors()
    }

    override fun setupContainer(container: ViewGroup) {
        // Intentionally left empty
    }

    /**
     * Runs on the main thread, so view calls are allowed; events other than ShowInfoEvent and
     * ExitEvent are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragSwitchEvent) {
        if (!isAdded) {
            return
        }
        when (event) {
            is ShowInfoEvent -> {
                setPaused(true)
                countdownView.stopCountdown()
            }

            is ExitEvent -> {
                setPaused(false)
                // Restarts from the elapsed seconds: with total 15 and remaining 9 this calls
                // startFrom(6).
                countdownView.startFrom(totalSeconds - remainingSeconds)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerTickEvent) {
        // After the base handles the tick, the toolbar shows the same elapsed value the countdown
        // restarts from.
        super.onTimerEvent(event)
        (findViewCached(R.id.exercise_toolbar) as ExerciseToolbarView).updateDuration(
            totalSeconds - remainingSeconds
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache drops views of the destroyed hierarchy; the next view created fills
        // it again.
        viewCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onBack() {
        // Back only pauses and halts the countdown; leaving the screen goes through goBack.
        setPaused(true)
        countdownView.stopCountdown()
    }

    /**
     * The timer is halted on pause and restarted on resume unless the fragment is already in its
     * pause state.
     */
    override fun onPause() {
        super.onPause()
        countdownView.stopCountdown()
    }

    override fun onResume() {
        super.onResume()
        // A stopped action is not restarted on resume.
        if (actionStatus == STATE_STOPPED) {
            return
        }
        countdownView.startFrom(totalSeconds - remainingSeconds)
    }

    override fun onScreenToggle() {
        // The toolbar's screen toggle leads to the same exit path as goBack.
        goBack()
    }

    override fun openHelp() {
        if (!isAdded) {
            return
        }
        // The host must be an ExerciseActivity, since the cast for workoutDay throws otherwise.
        ExerciseInstructionActivity.start(
            requireActivity(),
            workoutSession.workoutVo.getWorkoutId(),
            (activity as ExerciseActivity).workoutDay,
            workoutSession.currentIndex,
            -1,
            false
        )
    }

    override fun goBack() {
        // The timer stops even when detached; the exit screen opens only when hosted by an
        // ExerciseActivity.
        stopTimer()
        if (isAdded && activity is ExerciseActivity) {
            val parentActivity = activity as ExerciseActivity
            parentActivity.openExitActivity()

        }
    }

    override fun adjustPlayerSize() {
        if (!isAdded) {
            return
        }
        // The same pixel size goes to the view and both layout params, keeping the countdown
        // square.
        val size = resources.getDimensionPixelSize(R.dimen.dp_120)
        countdownView.setWidth(size)
        countdownView.layoutParams.width = size
        countdownView.layoutParams.height = size
    }

    override fun setupCountdown() {
        if (!isAdded || countdownView == null) {
            return
        }
        super.setupCountdown()

        // Density scales the 8 dp ring line; at density 3.0 the width is 24 px.
        val scale = resources.displayMetrics.density

        countdownView.setProgressLineWidth(8 * scale)
        countdownView.setBgColor(ContextCompat.getColor(requireActivity(), R.color.gray_2c))
        countdownView.setColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent))
        countdownView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        countdownView.setTextSize(resources.getDimension(R.dimen.sp_50))
        countdownView.setFontId(R.font.exo2)

        val colorStart = ContextCompat.getColor(requireActivity(), R.color.gradient_start)
        val colorEnd = ContextCompat.getColor(requireActivity(), R.color.gradient_end)

        countdownView.useGradient = colorStart
        // The gradient runs the other way when the progress direction is reversed
        if (countdownView.progressDirection == 1) {
            countdownView.sweepGradient =
                SweepGradient(0f, 0f, colorEnd, colorStart)
        } else {
            countdownView.sweepGradient =
                SweepGradient(0f, 0f, colorStart, colorEnd)
        }

        // Dispatch code 14 is posted on mainContainer, so it runs after this setup returns.
        mainContainer.post(DispatchTask(this, 14))
    }

    public companion object {
        /**
         * JvmField exposes defaultState as a static field to Java callers.
         */
        @JvmField
        public val defaultState: Int = 0
    }

}
