/*
 * Shows today's step count against the stored goal in a compact or large layout, and lets the user
 * set a goal, pause counting or resume it. The constructor reads the large attribute, inflates the
 * matching layout and calls refreshViews, which reads AppSp and StepUtils and restyles the
 * children for three states: step counting not yet set up, paused, or running. The button goes
 * through onUnlockClick, which either opens the goal dialog or flips the paused flag and restarts
 * the counter service. Each refresh in the set-up state releases the current StepReceiverManager
 * and creates a new one, and detaching releases it.
 */
package coach.leap.fitness.home.workout.training.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import display.DensityUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp

import com.google.gson.internal.StringDecoder
import com.cytevex.widget.RoundProgressBar

import eventbus.EventBus

import app.guide.DeferredUiTask

import app.util2.StepReceiverManager

import app.steps.util.StepUtils
import app.steps.util.AppUtils

import java.util.Locale

class DailyStepView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Set only from the styled attribute during construction; it picks both the layout and several
     * branches in refreshViews, so changing it later leaves the inflated layout mismatched.
     */
    var large: Boolean = false
    /**
     * Replaced on every refreshViews call in the set-up state, so callers should not keep their
     * own reference to it.
     */
    var stepTracker: StepReceiverManager
    /**
     * Holds only successful findViewById results, keyed by view id.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        stepTracker = StepReceiverManager(getContext() as Activity)
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DailyStepView)
        for (index in 0 until typedArray.indexCount) {
            val attrIndex = typedArray.getIndex(index)
            // Only the styleable entry at index 0 is read, as the boolean for large; other
            // attributes are ignored.
            if (attrIndex == 0) {
                large = typedArray.getBoolean(attrIndex, false)
            }
        }
        typedArray.recycle()
        // Must run before any getCachedView call, because every cached lookup depends on the
        // children added by this inflate.
        LayoutInflater.from(getContext())
            .inflate(if (this.large) R.layout.layout_daily_step_large else R.layout.layout_daily_step, this)
        setIconDrawable(getCachedView(R.id.tv_title) as TextView, R.drawable.icon_daily_step_a)
        setIconDrawable(getCachedView(R.id.tv_empty) as TextView, R.drawable.icon_daily_step_b)
        setIconDrawable(getCachedView(R.id.tv_unlock) as AppCompatTextView, R.drawable.icon_general_unlock_w)
        (getCachedView(R.id.tv_unlock) as AppCompatTextView).text = getContext().getString(R.string.unlock)
        AppUtils.fixAutoSizeText(getCachedView(R.id.tv_unlock) as AppCompatTextView)
        if (large) {
            (getCachedView(R.id.tv_title) as TextView).text = getContext().getString(R.string.today)
        }
        // Runs after the icons and text are set, so the state-specific styling in refreshViews
        // overrides the defaults set above.
        refreshViews()
        getCachedView(R.id.btn_unlock)!!.setOnClickListener {
            onUnlockClick()
        }
    }

    // Sets a square start drawable on the given text view; the size defaults to 18dp.
    fun setIconDrawable(
        textView: TextView,
        resId: Int,
        size: Int = DensityUtils.dpToPx(context, 18.0f)
    ) {
        // A missing drawable leaves the text view's current compound drawables untouched.
        val drawable = ContextCompat.getDrawable(context, resId)
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size)
            textView.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * On confirmation the goal is stored and tracking is enabled and unpaused; any exception
     * inside the callback is printed and swallowed, which can leave the later steps undone.
     */
    fun showStepGoalDialog() {
        val stepGoalDialog = StepGoalDialog(context)
        stepGoalDialog.listener = object : StepGoalDialog.OnGoalSetListener {
            override fun onGoalSet(goal: Int) {
                try {
                    StepReceiverManager.setStepEnabled(context, true)
                    AppSp.isStepPaused = false
                    StepReceiverManager.setStepGoal(context, goal)
                    refreshViews()
                    EventBus.getInstance().emit(StringDecoder.decode("HGFebE5fNnAXbiVzI2Vw", "Lwx77YKG"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        stepGoalDialog.show()
    }

    /**
     * Before setup the button opens the goal dialog; after setup it toggles pause.
     */
    fun onUnlockClick() {
        if (AppSp.openStepDone) {
            AppSp.isStepPaused = !AppSp.isStepPaused
            // Counting is stopped on every toggle, including a resume; the service is then started
            // again only when the new state is unpaused and the service is not already running.
            StepUtils.stopCounting(context)
            val currentContext = context
            if (currentContext != null) {
                if (!AppSp.isStepPaused && !StepUtils.isCounterServiceRunning(currentContext)) {
                    StepUtils.startCounterService(currentContext, null)
                }
            }
            refreshViews()
        } else {
            showStepGoalDialog()
        }
    }

    /**
     * Safe to call repeatedly, since every branch sets visibility, alpha, text and icon explicitly
     * instead of relying on earlier state.
     */
    fun refreshViews() {
        val context = getContext()
        if (AppSp.openStepDone) {
            (getCachedView(R.id.group_unlock) as Group).visibility = View.VISIBLE
            if (large) {
                (getCachedView(R.id.tv_empty) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.tv_empty) as TextView).setCompoundDrawables(null, null, null, null)
            } else {
                (getCachedView(R.id.tv_empty) as TextView).visibility = View.GONE
            }
            val totalSteps = StepUtils.totalSteps
            val stepGoal = AppSp.stepGoal
            (getCachedView(R.id.tv_current_step) as TextView).text = "$totalSteps "
            val str = if (large) StringDecoder.decode("Lw==", "HVizNW86") else ""
            (getCachedView(R.id.tv_total_step) as TextView).text = "$str$stepGoal ${context.getString(R.string.steps)}"
            // Integer percentage, guarded against a zero goal: for 2500 steps and a goal of 10000,
            // 250000 / 10000 gives 25; steps above the goal give values over 100.
            if (stepGoal != 0) {
                (getCachedView(R.id.step_progress) as RoundProgressBar).progress = (totalSteps * 100) / stepGoal
            }
            // Releasing first keeps only one tracker live per view before its replacement gets the
            // listener.
            stepTracker.release()
            stepTracker = StepReceiverManager(context as Activity)
            stepTracker.listener = object : StepReceiverManager.StepListener {
                override fun onStepsChanged(steps: Int) {
                    // The task receives the goal captured at this refresh, so a goal changed later
                    // is only seen after the next refreshViews.
                    Handler(Looper.getMainLooper()).post(DeferredUiTask(this@DailyStepView, stepGoal, 1))
                    EventBus.getInstance().emit(StringDecoder.decode("HWEDbA9fN2UUch9zP18+dC9w", "HOyjvEnY"))
                }
            }
            if (large) {
                getCachedView(R.id.btn_unlock)!!.layoutParams.height =
                    DensityUtils.dpToPx(context, 44.0f)
            }
            (getCachedView(R.id.tv_unlock) as AppCompatTextView).setCompoundDrawables(null, null, null, null)
            // Paused: the button always shows a continue label and icon, and the progress ring is
            // dimmed to half opacity.
            if (AppSp.isStepPaused) {
                getCachedView(R.id.btn_unlock)!!.visibility = View.VISIBLE
                (getCachedView(R.id.tv_unlock) as AppCompatTextView).visibility = View.VISIBLE
                getCachedView(R.id.btn_unlock)!!.setBackgroundResource(R.drawable.bg_round_gradient_r_90_ripple)
                (getCachedView(R.id.tv_unlock) as AppCompatTextView).setTextColor(context.resources.getColor(R.color.white))
                setIconDrawable(getCachedView(R.id.tv_unlock) as AppCompatTextView, R.drawable.icon_exe_continue)
                (getCachedView(R.id.tv_unlock) as AppCompatTextView).text =
                    context.getString(R.string.wp_continue_text).uppercase(Locale.getDefault())
                AppUtils.fixAutoSizeText(getCachedView(R.id.tv_unlock) as AppCompatTextView)
                (getCachedView(R.id.step_progress) as RoundProgressBar).alpha = 0.5f
                if (large) {
                    (getCachedView(R.id.iv_step_icon) as ImageView).alpha = 0.5f
                    (getCachedView(R.id.tv_current_step) as TextView).alpha = 0.5f
                    (getCachedView(R.id.tv_total_step) as TextView).alpha = 0.5f
                    (getCachedView(R.id.tv_empty) as TextView).text = context.getString(R.string.step_paused)
                } else {
                    (getCachedView(R.id.tv_total_step) as TextView).text = "(${context.getString(R.string.paused)})"
                }
            } else {
                // Running: only the large layout keeps a pause button; the compact layout hides
                // the button and its label.
                if (large) {
                    getCachedView(R.id.btn_unlock)!!.setBackgroundResource(R.drawable.bg_round_white30_r_30_ripple)
                    (getCachedView(R.id.tv_unlock) as AppCompatTextView).setTextColor(context.resources.getColor(R.color.white))
                    setIconDrawable(getCachedView(R.id.tv_unlock) as AppCompatTextView, R.drawable.icon_exe_pause_step)
                    (getCachedView(R.id.tv_unlock) as AppCompatTextView).text =
                        context.getString(R.string.pause).uppercase(Locale.getDefault())
                    AppUtils.fixAutoSizeText(getCachedView(R.id.tv_unlock) as AppCompatTextView)
                } else {
                    getCachedView(R.id.btn_unlock)!!.visibility = View.GONE
                    (getCachedView(R.id.tv_unlock) as AppCompatTextView).visibility = View.GONE
                }
                (getCachedView(R.id.step_progress) as RoundProgressBar).alpha = 1.0f
                if (large) {
                    (getCachedView(R.id.iv_step_icon) as ImageView).alpha = 1.0f
                    (getCachedView(R.id.tv_current_step) as TextView).alpha = 1.0f
                    (getCachedView(R.id.tv_total_step) as TextView).alpha = 1.0f
                    (getCachedView(R.id.tv_empty) as TextView).text = context.getString(R.string.step_tracker_des)
                } else {
                    (getCachedView(R.id.tv_total_step) as TextView).text = "$stepGoal " + context.getString(R.string.steps)
                }
            }
        } else {
            (getCachedView(R.id.group_unlock) as Group).visibility = View.GONE
        }
    }

    /**
     * Re-running the refresh after re-attach creates a new tracker in place of the one released on
     * detach; before setup nothing is rebuilt.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (AppSp.openStepDone) {
            refreshViews()
        }
    }

    /**
     * Releasing here stops step callbacks from posting UI work for a detached view.
     */
    override fun onDetachedFromWindow() {
        stepTracker.release()
        super.onDetachedFromWindow()
    }

    /**
     * Null results are not cached, so a missing id is looked up again on each call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
