/*
 * Runs the ready countdown shown before an exercise, on top of BaseReadyFragment: findViews binds
 * the base-class view fields to this layout, then setupCountDownView, updateTitle and
 * updateTextColors style the countdown ring, title and skip label for the current orientation, and
 * onConfigurationChanged restyles them on rotation. Timer ticks from EventBus move the toolbar
 * progress by elapsed seconds, and SwitchFragmentEvent subtypes pause or resume the action
 * preview. goToNextAction records the elapsed ready time in the shared session, stops the timer
 * and posts a ChallengeEvent. ReadyCallback is registered with DisplayUtils when the fragment is
 * constructed and unregistered in onDestroy, so it lives as long as the fragment instance, not its
 * view.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.content.res.Configuration
import android.os.Build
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
import androidx.fragment.app.Fragment

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView

import com.cytevex.widget.BaseActionPlayer
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment

import app.ui.activity.ExerciseStage
import app.ui.fragment.ReadyCallback
import app.ui.fragment.SetupCountDownTask
import app.ui.fragment.ConfigChangedTask
import app.ui.fragment.SystemUiTask
import app.ui.fragment.SubTitleClickListener
import app.ui.fragment.ToolbarClickListener
import app.ui.fragment.ProgressBarTask
import app.ui.fragment.ActionHelperImpl
import app.utils.LayoutHelper
import app.widget.DrawableSpan

import lib.toast.ToastUtils
import lib.workout.common.utils.DisplayUtils
import lib.workout.process.event.BackPressedEvent
import lib.workout.process.event.ChallengeEvent
import lib.workout.process.event.InfoEvent
import lib.workout.process.event.SwitchFragmentEvent
import lib.workout.process.event.TimerTickEvent
import lib.workout.process.data.ActionSession
import lib.workout.process.listener.CountdownEndListener
import lib.workout.process.helper.ActionHelper

import common.screen.DpUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyReadyFragment : BaseReadyFragment(), ExerciseToolbarView.Listener {
    /**
     * Keeps what save() captures from the main container before the constraint set is reapplied in
     * onConfigurationChanged, and gives it back through restore() afterwards.
     */
    private var layoutHelper = LayoutHelper()

    private val countDownSeconds = 15
    /**
     * Filled only when getActionPlayer runs, so peekActionPlayer returns null until then.
     */
    private var actionPlayer: BaseActionPlayer? = null
    /**
     * Assigned in findViews; setupViews posts on it, so reading it before findViews has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar

    private val readyCallback = ReadyCallback(this)

    /**
     * Registration happens at construction, before any view exists; the matching unregister is in
     * onDestroy, not onDestroyView.
     */
    init {
        DisplayUtils.register(readyCallback)
    }

    /**
     * The helper works on the same sharedData session that goToNextAction and the accessors below
     * read and update.
     */
    override fun createProcessor(): ActionHelper {
        return ActionHelperImpl(sharedData)
    }

    // length of the ready countdown
    override fun getDefaultCountdown(): Int {
        return countDownSeconds
    }

    /**
     * The early return means the later activity!! calls and the non-null uses of
     * readyCountDownView only run while attached. The colours set here are the portrait palette;
     * updateTextColors switches text and background for landscape.
     */
    override fun setupCountDownView() {
        if (!isAdded() || readyCountDownView == null) {
            return
        }

        if (isAdded()) {
            readyCountDownView?.run {
                setProgressDirection(this@MyReadyFragment.getProgressDirection())
                setOnCountdownEndListener(CountdownEndListener(this@MyReadyFragment))
                setSpeed(totalSeconds)

                val density = this@MyReadyFragment.resources.displayMetrics.density
                setProgressLineWidth(4f * density)
                setShowProgressDot(false)

            }
        }

        val density = resources.displayMetrics.density
        readyCountDownView.run {
            setProgressLineWidth(8 * density)
            setBgColor(ContextCompat.getColor(activity!!, R.color.gray_2c))
            setColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
            setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            setTextSize(this@MyReadyFragment.resources.getDimension(R.dimen.sp_50))
        }

        readyCountDownView.setFontId(R.font.exo2)

        val startColor = ContextCompat.getColor(activity!!, R.color.gradient_start)
        val endColor = ContextCompat.getColor(activity!!, R.color.gradient_end)
        readyCountDownView.setGradientColor(startColor, endColor)


        // Posting to mainContainer defers SetupCountDownTask until after this call returns, on the
        // UI thread.
        mainContainer.post(SetupCountDownTask(this))

    }

    /**
     * checkReady gates the hand-off. Elapsed time is total minus remaining: with 15 total and 6
     * remaining, 9 seconds are recorded. The timer is paused before ChallengeEvent is posted, so
     * this fragment sends no further ticks while the next step takes over, and inReady is cleared
     * last.
     */
    override fun goToNextAction() {
        if (!checkReady()) {
            return
        }

        sharedData.recordReadyTime(totalSeconds - remainingSeconds)

        isPaused = true
        pauseTimer()

        EventBus.getDefault().post(ChallengeEvent())

        sharedData.inReady = false
    }

    override fun showHelp() {
        if (!isAdded()) {
            return
        }

        // The cast requires the host to be ExerciseActivity; any other host throws
        // ClassCastException here.
        ExerciseInstructionActivity.start(
            activity!!,
            sharedData.workoutVo.workoutId,
            (activity as ExerciseActivity).getCurrentStage(),
            sharedData.currentIndex,
            -1,
            false
        )
    }

    /**
     * The same pixel size goes to the view's own width and to both layout params, which keeps the
     * ring square; changed layout params take effect on the next layout pass.
     */
    override fun adjustCountDownSize() {
        if (!isAdded()) {
            return
        }

        val r = resources.getDimensionPixelSize(R.dimen.dp_120)
        readyCountDownView.setWidth(r)
        readyCountDownView.layoutParams.width = r
        readyCountDownView.layoutParams.height = r
    }


    /**
     * Appends two spaces to the action name and puts the icon span on the last one. For "Squat"
     * the text is "Squat  " with length 7, so the span covers index 6 to 7 and a space stays
     * between the name and the icon. The icon is 22dp square: the white variant in portrait and
     * the plain one in landscape. Tapping the subtitle goes to SubTitleClickListener.
     */
    override fun updateTitle() {// 更新标题

        val iconSize = DisplayUtils.dpToPx(activity, 22F)
        var drawableQuestion = resources.getDrawable(R.drawable.icon_exe_question_white)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawableQuestion = resources.getDrawable(R.drawable.icon_exe_question)
        }
        drawableQuestion.setBounds(0, 0, iconSize, iconSize)
        val span = DrawableSpan(drawableQuestion)
        val markWord = sharedData.currentAction.name + "  "
        val titleLength = markWord.length

        val discription = SpannableString(markWord).apply {
            setSpan(span, titleLength - 1, titleLength, 1)
        }
        subTitleTv.text = discription
        subTitleTv.setOnClickListener(SubTitleClickListener(this))
    }

    /**
     * Undoes pauseCountDown's state, then removes the child "DislikeFragment" if one is present.
     * commitAllowingStateLoss does not throw when called after state has been saved. The toast is
     * shown whether or not a fragment was found.
     */
    fun submitFeedbackAndResume() {
        setPlayState(false)
        actionPlayView.resume()

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var fragment: Fragment? = fragmentManager.findFragmentByTag("DislikeFragment")
        if (fragment != null) {
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
        ToastUtils.show(
            activity!!,
            getString(R.string.toast_feedback_text, "")
        )
    }

    // waits for the decor view before handling it on API 28 and above
    fun updateSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = activity!!.window.decorView
            decorView.post(SystemUiTask(this, decorView))
        }
    }

    /**
     * These public wrappers hand out this fragment's player, session and checkReady result to code
     * that holds only a reference to the fragment.
     */
    fun peekActionPlayer(): BaseActionPlayer? {
        return actionPlayer
    }

    fun peekSharedData(): ActionSession {
        return sharedData
    }

    fun callCheckReady(): Boolean {
        return checkReady()
    }

    /**
     * Re-runs updateTitle so the question icon matches the orientation. Landscape uses dark text
     * on a light ring, portrait uses white text on a dark ring, and the skip label is gray_37 in
     * both.
     */
    fun updateTextColors() {
        if (!isAdded()) {
            return
        }

        updateTitle()

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<AppCompatTextView>(R.id.ready_tv_sub_title)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.black_1c1c1e))
            requireView().findViewById<AppCompatTextView>(R.id.ready_tv_skip)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.gray_37))
            readyCountDownView.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.black
                )
            )
            readyCountDownView.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_cfd1d2))
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.ready_tv_sub_title)
                .setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.white
                    )
                )
            requireView().findViewById<AppCompatTextView>(R.id.ready_tv_skip)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.gray_37))
            readyCountDownView.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            readyCountDownView.setBgColor(ContextCompat.getColor(activity!!, R.color.gray_2c))
        }
    }

    /**
     * Resets ExerciseStage.current to 0 whenever the views are set up. progressBar must already be
     * assigned by findViews for the post to work. The toolbar is bound with this fragment as its
     * listener, which routes its back action to onBackClick.
     */
    override fun setupViews() {
        super.setupViews()
        ExerciseStage.current = 0

        progressBar.post(ProgressBarTask(this))
        updateSystemUi()

        requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar)
            .bind(this, sharedData, this)
        requireView().findViewById<View>(R.id.view_show_tool_bar)
            .setOnClickListener(ToolbarClickListener(this))

        DpUtils.fitCutout(view?.findViewById<Space>(R.id.cutout_line_top), true)
        updateTextColors()
    }

    /**
     * The timer is paused even when the fragment is detached; finishExercise runs only when it is
     * attached to an ExerciseActivity.
     */
    override fun onExerciseEnd() {
        pauseTimer()

        if (isAdded() && activity is ExerciseActivity) {
            val activity = activity as ExerciseActivity
            activity.finishExercise()
        }
    }


    /**
     * The empty body means the container passed in is ignored.
     */
    override fun setContainer(containerLy: ViewGroup) {
    }

    /**
     * Used for pausing. It is mirrored by submitFeedbackAndResume and by BackPressedEvent in
     * onSwitchFragEvent, which call setPlayState(false) and resume.
     */
    override fun pauseCountDown() {
        setPlayState(true)
        actionPlayView.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregistering before super pairs with the registration in init.
     */
    override fun onDestroy() {
        DisplayUtils.unregister(readyCallback)
        super.onDestroy()
    }

    override fun onBackClick() {
        onBackPressed()
    }

    /**
     * Saves container state, reapplies constraints cloned from wp_fragment_ready, then restores
     * the state. That layout is resolved against the new configuration, so an orientation-specific
     * variant, if present, supplies the constraints. Landscape shows the word "skip" with a start
     * icon and a left-aligned subtitle; portrait shows only an end icon with a centred subtitle.
     * Steps after the isAdded block run even when detached, and updateTextColors guards itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isAdded()) {
            val container: ConstraintLayout =
                requireView().findViewById<ConstraintLayout>(R.id.ready_main_container)
            layoutHelper.save(container)

            val tvSkip: TextView = tvSkip as TextView
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_ready)
                constraintSet.applyTo(mainContainer as ConstraintLayout)

                tvSkip.text = getString(R.string.skip)
                tvSkip.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.icon_exe_skip
                    ), null, null, null
                )

                val tvSubTitle =
                    requireView().findViewById<AppCompatTextView>(R.id.ready_tv_sub_title)

                tvSubTitle.gravity = Gravity.LEFT
            } else {
                val constraintSet = ConstraintSet()
                constraintSet.clone(activity, R.layout.wp_fragment_ready)
                constraintSet.applyTo(mainContainer as ConstraintLayout)

                tvSkip.text = ""
                tvSkip.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.icon_exe_skipready
                    ), null
                )
                val tvSubTitle =
                    requireView().findViewById<AppCompatTextView>(R.id.ready_tv_sub_title)

                tvSubTitle.gravity = Gravity.CENTER
            }
            updateSystemUi()

            val container1: ConstraintLayout =
                requireView().findViewById<ConstraintLayout>(R.id.ready_main_container)
            layoutHelper.restore(container1)

            requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar).refresh()
        }

        try {
            // Any exception thrown while posting is caught and printed instead of being passed on.
            actionPlayView.post(ConfigChangedTask(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        DpUtils.fitCutout(view?.findViewById<Space>(R.id.cutout_line_top), true)
        updateTextColors()

    }


    /**
     * While the current state is readyState the preview is left as it is; in any other state it
     * resumes.
     */
    override fun onResume() {
        super.onResume()

        if (currentState == readyState) {
            return
        }
        actionPlayView.resume()
    }


    /**
     * Delivered on the main thread. InfoEvent pauses the preview, BackPressedEvent resumes it, and
     * other SwitchFragmentEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragmentEvent) {
        if (!isAdded()) {
            return
        }

        if (event is InfoEvent) {
            setPlayState(true)
            actionPlayView.pause()
        } else if (event is BackPressedEvent) {
            setPlayState(false)
            actionPlayView.resume()
        }
    }

    /**
     * The toolbar gets elapsed seconds: with 15 total and 11 remaining it shows 4. requireView
     * throws if a tick arrives after the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerTickEvent) {
        super.onTimerEvent(event)
        requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar)
            .updateProgress(totalSeconds - remainingSeconds)
    }

    /**
     * Points the base-class fields at this layout's ids. Only progressBar is owned by this class.
     */
    override fun findViews() {
        readyCountDownView = findViewById(R.id.ready_countdown_view)
        actionPlayView = findViewById(R.id.ready_action_play_view)
        tvTitle = findViewById(R.id.ready_tv_title)
        subTitleTv = findViewById(R.id.ready_tv_sub_title)
        fabNext = findViewById(R.id.ready_fab_next)
        fabPause = findViewById(R.id.ready_fab_pause)
        tvSkip = findViewById(R.id.ready_tv_skip)
        btnBack = findViewById(R.id.ready_btn_back)
        ivVideo = findViewById(R.id.ready_iv_video)
        ivSound = findViewById(R.id.ready_iv_sound)
        ivHelp = findViewById(R.id.ready_iv_help)
        mainContainer = findViewById(R.id.ready_main_container)

        progressBar = findViewById<View>(R.id.ready_progress_bar) as ProgressBar
    }

    /**
     * Every call refreshes the cache from the base class, so peekActionPlayer returns the last
     * value fetched here.
     */
    override fun getActionPlayer(): BaseActionPlayer? {
        actionPlayer = super.getActionPlayer()
        return actionPlayer
    }


}
