package app.guide

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import display.DensityUtils as DisplayUtils
import app.callback.MatchCallback
import app.listener2.DeferredUiTask
import app.player.ActionPlayer2
import app.speech.SpeakerHelper
import app.tts.TtsManager
import app.ui.CenteredImageSpan
import app.steps.util.AppUtils
import app.util2.GuideConfig
import app.util2.AppUtils as ViewUtils
import analytics.Analytics
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.ui.activity.PauseActivity
import coach.leap.fitness.home.workout.training.view.BtnProgressLayout
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.google.gson.internal.g_2
import com.brinevo.pudding.Pudding
import com.cylalor.workouthelper.vo.ActionFrames
import paths.PathUtils
import app.plan.AppGlobals
import app.util3.ArgChecks
import toast.ToastConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import settings.ExitEvent
import settings.Setting as FragmentEvent
import settings.ShowInfoEvent
import settings.ActionFragmentSwitchEvent
import settings.TimerTickEvent
import app.crash.CrashReporter

class DoActionFragment : workout.ui.DoActionFragment(),
    ExerciseToolbarView.ToolbarListener {
    @JvmField val requestCodePause = 1000
    private lateinit var pauseBgView: View
    private lateinit var pauseTextView: TextView
    private var isPauseHandled: Boolean = false
    @JvmField var isFragmentHidden = false
    @JvmField var actionFrameInfo: ActionPlayer2? = null
    private lateinit var pauseBtnProgress: BtnProgressLayout
    lateinit var totalProgressBar: ProgressBar
    private val savedVisibilities = LinkedHashMap<Int, Int>()

    fun onQuestionClick(view: View) {
        super.postNextEvent()
        isPauseHandled = true

        activity?.let {
            Analytics.logEvent(
                it,
                g_2.c("", ""), buildLogKey()
            )
        }

    }

    fun onFinishClick(view: View) {
        super.postNextEvent()
        isPauseHandled = true

        activity?.let {
            Analytics.logEvent(
                it,
                g_2.c("", ""), buildLogKey()
            )
        }
    }

    override fun postFinishEvent() {

        try {
            if (isAdded) {
                activity?.let {
                    Analytics.logEvent(
                        it,
                        g_2.c("", ""), buildLogKey()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.postFinishEvent()
        isPauseHandled = true
    }

    override fun onResume() {
        super.onResume()
        if (actionStatus == STATE_STOPPED) {
            return
        }
        showPauseButton()
    }

    override fun postSkipEvent() {
        if (!isAdded) return
        val context = requireActivity()
        ExerciseInstructionActivity.start(
            context,
            workoutSession.workoutVo.workoutId,
            (activity as ExerciseActivity).workoutDay,
            workoutSession.currentIndex,
            -1,
            false
        )
    }

    override fun postNextEvent() {
        super.postNextEvent()

        if (isAdded) activity?.let {
            Analytics.logEvent(
                it,
                g_2.c("", ""), buildLogKey()
            )
        }
        isPauseHandled = true
    }

    override fun onBack() {

        setPaused(true)
        showContinueButton()
        isFragmentHidden = true
    }

    private fun buildLogKey(): String {
        try {
            val workoutId = workoutSession.workoutVo.workoutId
            val exerciseIndex = (activity as ExerciseActivity).workoutDay
            return (if (AppUtils.isInRange(workoutId)) "_${exerciseIndex + 1}" else "") +
                    g_2.c("", "") + (workoutSession.currentIndex + 1) +
                    g_2.c("", "") + workoutSession.currentExercise.id +
                    g_2.c("", "") + GuideConfig.getLabel(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    override fun goToPreviousAction() {
        isPauseHandled = true
        if (isAdded) activity?.let {
            Analytics.logEvent(
                it,
                g_2.c("", ""), buildLogKey()
            )
        }

        EventBus.getDefault()
            .post(ActionFragmentSwitchEvent(2))
    }


    fun getExerciseIdentifier(): Long {
        return if (!isAdded) 0
        else if (activity is ExerciseActivity) {
            (activity as ExerciseActivity).workoutId
        } else 0
    }


    private val adjustedDifficulty: Int by lazy {
        if (isAdded) {
            LanroNiaUtil.getLanroNia(getExerciseIdentifier())
        } else {
            0
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isPauseHandled)
            showContinueButton()
    }


    override fun onScreenToggle() {
        openPauseScreen()
    }

    override fun updateActionNameText() {
        if (!isAdded) return
        val pauseIcon =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.drawable.icon_exe_question
            } else {
                R.drawable.icon_exe_question_white
            }
        val size = resources.getDimension(R.dimen.sp_18).toInt()
        val ic = resources.getDrawable(pauseIcon)
        ic.setBounds(0, 0, size, size)
        val imageSpan = CenteredImageSpan(ic)
        val text =
            PathUtils.build(StringBuilder(), workoutSession.currentExercise.name, "  ")
        val spannableString = SpannableString(text)
        val end = text.length
        spannableString.setSpan(imageSpan, end - 1, end, 1)
        actionNameText.text = spannableString
        actionNameText.setOnClickListener(ToggleClickListener(this, 0))
    }

    override fun updateProgressText(action: Int) {
        val total = workoutSession.currentAction.time
        if (timeBased) {
            val value = total - action
            progressText.text =
                ArgChecks.formatTime(value)
        } else {
            if (countInTime > 0) {
                progressText.text = g_2.c("", "") + total
            } else{
                val pro =
                    if (action + 1 > total) total else action + 1

                progressText.text = "$pro/$total"
            }
        }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        if (!isAdded) return
        if (nextButton.visibility == View.GONE) nextButton.visibility = View.INVISIBLE

        if (workoutSession.currentIndex == 0) {
            progressPreButton.visibility = View.VISIBLE
            preButton.visibility = View.VISIBLE
            progressPreButton.isClickable = false
            preButton.isClickable = false
            progressPreButton.alpha = 0.3f
            preButton.alpha = 0.3f
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            progressPreButton.setPadding(
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingTop,
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingBottom
            )
            progressNextButton.setPadding(
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingTop,
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingBottom
            )
            preButton.setPadding(
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingTop,
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingBottom
            )
            nextButton.setPadding(
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingTop,
                DisplayUtils.dpToPx(requireActivity(), 14f),
                progressPreButton.paddingBottom
            )
        } else {
            progressPreButton.setPadding(0, 0, 0, 0)
            progressNextButton.setPadding(0, 0, 0, 0)
            preButton.setPadding(0, 0, 0, 0)
            nextButton.setPadding(0, 0, 0, 0)
        }
    }


    fun showFeedbackToast() {
        if (!isAdded) return
        setPaused(false)
        showPauseButton()

        val fm = parentFragmentManager
        val ft = fm.beginTransaction()
        val feedbackPlayerFragment =
            fm.findFragmentByTag(g_2.c("", ""))
        if (feedbackPlayerFragment != null) {
            ft.hide(feedbackPlayerFragment)
            ft.commitAllowingStateLoss()

            isFragmentHidden = false
        }

        val context = requireActivity()

        val text = getString(R.string.toast_feedback_text, "")
        try {
            ToastConfig(text, context, R.drawable.icon_toast_success, null).let {
                Pudding.create(context, it).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerTickEvent) {
        try {
            if (actionStatus == STATE_STOPPED) {
                return
            }

            if (countInTime > 0) {
                playCountdownAnimation(countInTime)
                countInTime--
                return
            } else if (countInTime == 0) {
                countInTime = -1
                countdownText.visibility = View.GONE
                speakerHelper.speakStartAndNotify(activity, MatchCallback { })
            }
            secCounter++
            if (progressLayout != null && !progressLayout.isRunning) {
                progressLayout.start()
            }

            if (timeBased) {
                if (currActionTime <= workoutSession.currentAction.time - 1) {
                    super.updateProgressBar()
                    currActionTime += 1
                    workoutSession.exercisedTime = currActionTime.toLong()

                    speakerHelper.announceSplit(
                        activity,
                        currActionTime,
                        countdownEnabled,
                        voiceConfig
                    )

                } else {
                    // if current time of exercise is greater than total exercise time thn exercise end
                    super.updateProgressBar()
                    onStopProgress()
                    postFinishEvent()
                }
            } else {
                speakerHelper.announceEvent(activity, secCounter, countdownEnabled, repCounted, voiceConfig) { num ->
                    if (countdownEnabled) {
                        currActionTime = num - 1
                        updateProgressBar()
                        if (num >= workoutSession.currentAction.time + 1) {
                            onStopProgress()
                            postFinishEvent()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!pauseBtnProgress.isRunning && progressLayout.isRunning) {
            pauseBtnProgress.start()
        }
        if (!isPauseHandled) requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar).updateDuration(secCounter)
    }



    fun applyCutoutMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        val decorView = activity?.window?.decorView
        decorView?.post(DeferredUiTask(decorView, this, 1))
    }

    fun updateButtonBias() {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (!timeBased) {
            val btnParam = requireView().findViewById<View>(R.id.view_bg_pause_btn)
                .layoutParams as ConstraintLayout.LayoutParams
            btnParam.horizontalBias = if (isLandscape) 0.3f else 0.53f
        } else {
            val btnParam = requireView().findViewById<View>(R.id.view_bg_pause_btn)
                .layoutParams as ConstraintLayout.LayoutParams
            btnParam.horizontalBias = if (isLandscape) 0.33f else 0.67f
        }
        requireView().findViewById<View>(R.id.btn_finish)
            .setOnClickListener(ToggleClickListener(this, 1))
        requireView().findViewById<View>(R.id.view_bg_count_exercise)
            .setOnClickListener(ToolbarClickListener(this, 1))
    }

    fun showContinueButton() {
        if (!isAdded) return
        val checkWidth = resources.getDimension(R.dimen.dp_22).toInt()
        val checkId = R.drawable.icon_exe_continue
        val checkDrawable = resources.getDrawable(checkId)
        if (checkDrawable != null) {
            checkDrawable.setBounds(0, 0, checkWidth, checkWidth)
            pauseTextView.setCompoundDrawables(
                checkDrawable,
                null,
                null,
                null
            )
            pauseTextView.text = getString(R.string.action_continue).uppercase()
            AppUtils.fixAutoSizeText(pauseTextView)
        }
        actionPlayView.pause()
    }

    /** The step comes back from the hidden state (toolbar back): it runs again. */
    fun handleHiddenResume() {
        isFragmentHidden = false
        setPaused(false)
        showPauseButton()
    }

    fun showPauseButton() {
        val pauseWidth = resources.getDimension(R.dimen.dp_22).toInt()
        val pauseDrawable = resources.getDrawable(R.drawable.icon_exe_pause)
        if (pauseDrawable != null) {
            pauseDrawable.setBounds(0, 0, pauseWidth, pauseWidth)
            pauseTextView.setCompoundDrawables(
                pauseDrawable,
                null,
                null,
                null
            )
            pauseTextView.text = getString(R.string.pause).uppercase()
            AppUtils.fixAutoSizeText(pauseTextView)
        }
        actionPlayView.player?.resume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentEvent) {
        if (event is ShowInfoEvent) {
            setPaused(true)
        } else if (event is ExitEvent) {
            if (!isFragmentHidden) {
                showPauseButton()
                setPaused(false)
            }

        }
    }

    private fun setActionNavStyle(view: TextView, next: Boolean) {
        if (!isAdded) return
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_37))
            view.setCompoundDrawablesWithIntrinsicBounds(
                if (next) {
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.icon_exe_next_dark
                    )
                } else {
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.icon_exe_prev_dark
                    )
                },
                null,
                null,
                null,
            )
        } else {
            view.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white_70))
            view.setCompoundDrawablesWithIntrinsicBounds(
                if (next) {
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.icon_exe_next
                    )
                } else {
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.icon_exe_prev
                    )
                },
                null,
                null,
                null,
            )
        }
    }

    fun updateTextColors() {
        if (!isAdded) return
        requireView().findViewById<TextView>(R.id.tv_action_btn_pre).let {
            setActionNavStyle(it, false)
        }


        requireView().findViewById<TextView>(R.id.tv_action_btn_next).let {
            setActionNavStyle(it, true)

        }

        requireView().findViewById<TextView>(R.id.tv_action_progress_next_btn).let {
            setActionNavStyle(it, true)
        }


        // pre btn text
        requireView().findViewById<TextView>(R.id.tv_action_progress_pre_btn).let {
            setActionNavStyle(it, false)
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<AppCompatTextView>(R.id.action_tv_action_name)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            requireView().findViewById<AppCompatTextView>(R.id.action_tv_alternation)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_888))
            requireView().findViewById<TextView>(R.id.action_progress_tv)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_1c1c1e))
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.action_tv_action_name)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            requireView().findViewById<AppCompatTextView>(R.id.action_tv_alternation)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_888))
            requireView().findViewById<TextView>(R.id.action_progress_tv)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        }
    }

    override fun onStopProgress() {
        super.onStopProgress()
        if (pauseBtnProgress.isRunning) pauseBtnProgress.stop()
    }

    override fun bindViews() {
        super.bindViews()
        pauseTextView = findView<View>(R.id.tv_pause) as TextView
        pauseBgView = findView<View>(R.id.view_bg_pause_btn)
        pauseBtnProgress = findView<View>(R.id.pause_btn_progress_bar) as BtnProgressLayout
        totalProgressBar = findView<View>(R.id.action_total_progress) as ProgressBar
    }

    override fun createActionPlayer(frames: ActionFrames): ActionPlayer2 {
        return super.createActionPlayer(frames).also { actionFrameInfo = it }!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCodePause) {
            var skipStatus = 1
            when (resultCode) {
                1000 -> {
                    skipStatus = 1
                    CrashReporter.ContextUtils.release(requireActivity())
                    // restart: the engine puts a new step of the same exercise in this one's place
                    EventBus.getDefault().post(ActionFragmentSwitchEvent(0))
                }

                1001 -> {
                    if (activity is ExerciseActivity) {
                        (activity as ExerciseActivity).skipResumeCheck = true
                    }
                    skipStatus = 2
                    if (isAdded && activity is ExerciseActivity) {
                        showContinueButton()
                        (activity as ExerciseActivity).let { it.openExitActivity() }
                    }
                }

                else -> {
                    skipStatus = 3
                    setPaused(false)
                }
            }
            if (isAdded) activity?.let {
                Analytics.logEvent(
                    it,
                    g_2.c("", ""),
                    skipStatus.toString() + g_2.c("", "") + buildLogKey()
                )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ViewUtils.addStatusBarPaddingAndHeight(requireView().findViewById(R.id.cutout_line_top), true)
        AppGlobals.tickSource = 1
        isPauseHandled = false
        progressLayout.visibility = View.INVISIBLE

        pauseBtnProgress.visibility = View.VISIBLE
        pauseBgView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.no_color))
        pauseBgView.setOnClickListener(DumbbellClickListener(this, 0))
        pauseBtnProgress.setAutoProgress(true)
        if (countdownEnabled && !timeBased) {
            pauseBtnProgress.setMaxProgress(workoutSession.currentAction.time * 4)
        } else {
            pauseBtnProgress.setMaxProgress(workoutSession.currentAction.time)
        }
        pauseBtnProgress.setCurrentProgress(0)

        applyCutoutMode()
        updateButtonBias()

        requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar).bindToolbar(this, workoutSession, this)
        requireView().findViewById<View>(R.id.view_show_tool_bar).setOnClickListener(ToolbarClickListener(this, 0))

        updateTextColors()

        requireView().findViewById<DumbbellSelectView>(R.id.dumbbell_select_view).apply {
                    this.bind(
                        adjustedDifficulty,
                        getExerciseIdentifier(),
                        if (isAdded && activity is ExerciseActivity) {
                            (activity as ExerciseActivity).workoutDay
                        } else 0,
                        workoutSession,
                        DumbbellChoiceListener(this@DoActionFragment)
                    )
                }
        requireView().findViewById<View>(R.id.view_dumbbell_choice_click).setOnClickListener(DumbbellClickListener(this, 1))

        requireView().findViewById<View>(R.id.view_bg_count_exercise).visibility = if(timeBased) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_count_check).visibility = if(timeBased) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_count_done).visibility = if(timeBased) View.GONE else View.VISIBLE

        requireView().findViewById<BtnProgressLayout>(R.id.pause_btn_progress_bar).visibility = if(timeBased) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.btn_finish).visibility = if(timeBased) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.iv_check).visibility = if(timeBased) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_pause).visibility = if(timeBased) View.VISIBLE else View.GONE
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val childCount = mainContainer.childCount
        for (i in 0 until childCount) {
            val child = mainContainer.getChildAt(i)
            savedVisibilities[child.id] = child.visibility
        }
        if (isAdded) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val cSet = ConstraintSet()
                cSet.clone(activity, R.layout.wp_fragment_do_action)
                cSet.applyTo(mainContainer)
                requireView().findViewById<TextView>(R.id.action_progress_tv).gravity = Gravity.LEFT
                requireView().findViewById<AppCompatTextView>(R.id.action_tv_action_name).gravity =
                    Gravity.LEFT
            } else {
                val cSet = ConstraintSet()
                cSet.clone(activity, R.layout.wp_fragment_do_action)
                cSet.applyTo(mainContainer)
                requireView().findViewById<TextView>(R.id.action_progress_tv).gravity =
                    Gravity.CENTER
                requireView().findViewById<AppCompatTextView>(R.id.action_tv_action_name).gravity =
                    Gravity.CENTER

            }
            // auto resize textview
            val nameText = requireView().findViewById<AppCompatTextView>(R.id.action_tv_action_name)
            AppUtils.fixAutoSizeText(nameText)
            for ((viewId, visibility) in savedVisibilities) {
                try {
                    mainContainer.findViewById<View>(viewId).visibility = visibility
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                actionPlayView.post(ProgressUpdateTask(this, 0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bindClickListeners()
            applyCutoutMode()
            updateButtonBias()
            val toolbar = requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar)
            toolbar.updateTextColors()
            toolbar.updateScreenButton()
            updateActionNameText()
            updateTextColors()
            ViewUtils.addStatusBarPaddingAndHeight(requireView().findViewById(R.id.cutout_line_top), true)
            requireView().findViewById<DumbbellSelectView>(R.id.dumbbell_select_view).apply {
                updateOrientationLayout()
            }
        }
    }

    override fun setupProgressBar(progressBar: ProgressBar?, viewByID: ViewGroup?) {
        totalProgressBar.post(ProgressUpdateTask(this, 1))
    }


    override fun openPauseScreen() {
        setPaused(true)
        showContinueButton()
        PauseActivity.startForResult(this, requestCodePause)
    }


    override fun updateProgressBar() {
        super.updateProgressBar()
    }


    override fun advanceProgress() {
        super.advanceProgress()
        if (countInTime <= 0 && timeBased) {
                // progress is secCounter * 4 and secCounter - 1 is current progress
                if (countdownEnabled && !timeBased) {
                    pauseBtnProgress.setCurrentProgress(secCounter - 1)
                } else {
                    pauseBtnProgress.setCurrentProgress(currActionTime - 1)
                }
            pauseBtnProgress.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isPauseHandled && actionStatus != STATE_STOPPED) {
            showContinueButton()
        }
    }
    override fun createTimerController(): SpeakerHelper = RandomExerciseProvider(workoutSession)
    override fun isCountdownEnabled(): Boolean = true
    override fun playCountdownAnimation(seconds: Int) {
        super.playCountdownAnimation(seconds)
        if (!isAdded) return
        if (!TtsManager.InstanceHolder.INSTANCE.isSpeakingDisabled() && seconds > 0) {
            CrashReporter.ContextUtils.speak(requireActivity(), seconds.toString(), true, null, false)
        }
    }
    override fun setupContainer(group: ViewGroup?) {
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    companion object{
        const val defaultFlag = 0
    }
}
