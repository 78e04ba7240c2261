/*
 * Draws the top bar of an exercise screen: back, voice, like, dislike and screen buttons over a
 * progress line and an elapsed-time label. bindToolbar inflates the layout, so it must run before
 * any other method that touches child views, and it stores the fragment, session and listener used
 * later. Which layer shows first depends on the fragment: a ReadyFragment leaves the layers as
 * inflated and schedules a delayed task, while any other fragment starts with the buttons hidden
 * and the progress shown. hideControls later fades the buttons in and schedules another task, and
 * the shared main-thread handler is emptied on detach.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.exercise.ViewFades
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.listener2.ClickDispatcher2
import app.listener2.SwitchClickListener
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.helper.LikeAndDislikeHelper
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import com.google.gson.internal.g_2
import androidx.core.content.ContextCompat
import app.dispatch.DispatchRunnable
import app.dispatch.DispatchTask
import app.guide.ReadyFragment
import app.workout.WorkoutSession
import app.ui.ExerciseClickListener
import app.util3.ArgChecks

class ExerciseToolbarView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Set by bindToolbar; whether it is a ReadyFragment decides the starting layer.
     */
    @JvmField var fragment: Fragment? = null
    @JvmField var workoutData: WorkoutSession? = null
    /**
     * Reading it before bindToolbar throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ToolbarListener

    /**
     * The cast runs at construction, so this view can only be created with an ExerciseActivity as
     * its context; any other context throws ClassCastException.
     */
    @JvmField val activity: ExerciseActivity = getContext() as ExerciseActivity

    /**
     * Runs both delayed tasks on the main thread; onDetachedFromWindow removes everything still
     * queued.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds before each delayed task posted by bindToolbar and hideControls runs.
     */
    @JvmField val autoHideDelay = 3000L
    /**
     * Milliseconds for each fade in hideControls.
     */
    @JvmField val fadeDuration = 600L

    @JvmField var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun bindToolbar(fragment: Fragment, workoutData: WorkoutSession, listener: ToolbarListener) {
        this.listener = listener
        this.fragment = fragment
        this.workoutData = workoutData

        // The layout is inflated here rather than at construction, so child lookups find nothing
        // until this has run.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exercise_toolbar, this)

        (getCachedView(R.id.iv_back) as ImageView).setOnClickListener(
            ViewClickListener(this, 18)
        )

        (getCachedView(R.id.iv_voice) as ImageView).setOnClickListener(
            ClickDispatcher2(this, 18)
        )

        // Like and dislike handlers are attached only when there is a session, a fragment and an
        // ExerciseActivity context; the current like state is drawn before they are attached.
        if (this.workoutData != null && this.fragment != null) {
            if (getContext() is ExerciseActivity) {
                val exerciseActivity = getContext() as ExerciseActivity

                updateLikeButtons()

                (getCachedView(R.id.iv_dis_like) as ImageView).setOnClickListener(
                    SwitchClickListener(this, exerciseActivity, 1)
                )

                (getCachedView(R.id.iv_like) as ImageView).setOnClickListener(
                    ExerciseClickListener(this, exerciseActivity, 0)
                )
            }
        }

        updateScreenButton()

        if (this.workoutData != null) {
            (getCachedView(R.id.tv_progress) as TextView).text = String.format(
                g_2.c("ZDEXc0clBCQGLxAzaHM=", "kqzOHxra"),
                getContext().getString(R.string.exercise),
                ((this.workoutData!!.currentIndex + 1)).toString(),
                (this.workoutData!!.actions.size).toString()
            )
        }

        // Zero extra seconds shows the session's stored duration as it is.
        updateDuration(0)
        updateTextColors()

        // Any fragment other than a ReadyFragment gets its buttons set to GONE with alpha 0, which
        // is exactly the state hideControls checks before fading them in.
        if (fragment is ReadyFragment) {
            handler.postDelayed(DispatchRunnable(this, 13), autoHideDelay)
        } else {
            (getCachedView(R.id.ly_btn) as ConstraintLayout).visibility = View.GONE
            (getCachedView(R.id.ly_btn) as ConstraintLayout).alpha = 0f
            (getCachedView(R.id.ly_progress) as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    fun updateLikeButtons() {
        val data = workoutData ?: return
        // Icons follow the stored like state of the current action: 0 draws both plain, 1 draws
        // the _o like icon, 2 draws the _o dislike icon; any other value leaves the icons as they
        // were.
        when (LikeAndDislikeHelper.getLikeState(data.currentAction.actionId)) {
            0 -> {
                (getCachedView(R.id.iv_like) as ImageView).setImageResource(R.drawable.icon_exe_like)
                (getCachedView(R.id.iv_dis_like) as ImageView).setImageResource(R.drawable.icon_exe_dislike)
            }
            1 -> {
                (getCachedView(R.id.iv_like) as ImageView).setImageResource(R.drawable.icon_exe_like_o)
                (getCachedView(R.id.iv_dis_like) as ImageView).setImageResource(R.drawable.icon_exe_dislike)
            }
            2 -> {
                (getCachedView(R.id.iv_like) as ImageView).setImageResource(R.drawable.icon_exe_like)
                (getCachedView(R.id.iv_dis_like) as ImageView).setImageResource(R.drawable.icon_exe_dislike_o)
            }
        }
    }

    /**
     * Both orientations use the same drawable, and landscape turns it 90 degrees; any other
     * orientation value leaves the icon as it was. The click listener is set again on every call.
     */
    fun updateScreenButton() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                (getCachedView(R.id.iv_screen) as ImageView).setImageResource(R.drawable.ic_icon_exe_screen_a)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                (getCachedView(R.id.iv_screen) as ImageView).setImageResource(R.drawable.ic_icon_exe_screen_a)
                (getCachedView(R.id.iv_screen) as ImageView).rotation = 90f
            }
        }

        (getCachedView(R.id.iv_screen) as ImageView).setOnClickListener(
            ViewClickHandler(this, 19)
        )
    }

    /**
     * Fades the button layer in and the progress layer out, but only when the buttons are not
     * VISIBLE and fully transparent; in any other state it does nothing.
     */
    fun hideControls() {
        try {
            val isVisible = (getCachedView(R.id.ly_btn) as ConstraintLayout).visibility == View.VISIBLE
            val isFadeOutFinished = (getCachedView(R.id.ly_btn) as ConstraintLayout).alpha == 0f

            if (!isVisible && isFadeOutFinished) {
                ViewFades.fadeIn(getCachedView(R.id.ly_btn) as ConstraintLayout, fadeDuration)
                ViewFades.fadeOut(getCachedView(R.id.ly_progress) as ConstraintLayout, fadeDuration)

                // Schedules the follow-up task autoHideDelay after the fades start.
                handler.postDelayed(DispatchTask(this, 16), autoHideDelay)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Landscape uses dark text and shows the background group; any other orientation uses white
     * text and hides the group.
     */
    fun updateTextColors() {
        if (getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (getCachedView(R.id.tv_progress) as TextView).setTextColor(ContextCompat.getColor(getContext(), R.color.black_1c1c1e))
            (getCachedView(R.id.tv_duration) as TextView).setTextColor(ContextCompat.getColor(getContext(), R.color.black_1c1c1e))
            (getCachedView(R.id.group_bg) as Group).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.tv_progress) as TextView).setTextColor(ContextCompat.getColor(getContext(), R.color.white))
            (getCachedView(R.id.tv_duration) as TextView).setTextColor(ContextCompat.getColor(getContext(), R.color.white))
            (getCachedView(R.id.group_bg) as Group).visibility = View.GONE
        }
    }

    /**
     * Adds the given seconds to the session's stored duration, or to 0 when there is no session:
     * 45 with a stored 120 gives 165, which ArgChecks.formatTime turns into text.
     */
    fun updateDuration(seconds: Int) {
        val totalSeconds = seconds + (workoutData?.duration ?: 0)
        (getCachedView(R.id.tv_duration) as TextView).text = ArgChecks.formatTime(totalSeconds)
    }

    override fun onDetachedFromWindow() {
        // Drops queued delayed tasks so none of them runs after the view leaves the window.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    // Looks a child view up once and keeps it by id.
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Misses are not stored, so an id with no child is searched again on each call, and
            // the callers' casts throw on the null result.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Stored by bindToolbar as listener.
     */
    interface ToolbarListener {
        fun onBack()
        fun onScreenToggle()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
