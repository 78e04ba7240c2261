/*
 * Shows which equipment option an exercise step uses: either a single label for the current
 * choice, or two options (dumbbell and no equipment) with a check mark on the chosen one. bind
 * stores the workout ids and the session, then updateSelectionViews compares the current action's
 * id with dumbbellAction's id to pick the option, and isNoEquipMode decides which of the two
 * layouts is faded in. Child views are looked up through getCachedView and kept in viewCache.
 * showWorkoutDialog builds a new session from the stored ids and hands it to the hosting activity,
 * and detaching clears the handler's queue and the listener.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.support.v4.media.b_2
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.exercise.ViewFades
import androidx.constraintlayout.widget.ConstraintLayout
import app.workout3.BaseWorkoutActivity
import app.listener2.ClickDispatcher
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.R
import com.cylalor.workouthelper.vo.WorkoutVo
import app.billing.WorkoutLoader
import model.DumbbellAction
import app.workout.WorkoutSession
import app.ui.DumbbellSelectHandler

class DumbbellSelectView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Used together with workoutType by showWorkoutDialog to load the workout.
     */
    @JvmField var workoutId: Long = 0
    @JvmField var workoutType: Int = 0
    /**
     * Session that supplies the current action and the indices; while it is null,
     * updateSelectionViews and showWorkoutDialog return at once.
     */
    @JvmField var workoutData: WorkoutSession? = null
    /**
     * When this is null, no option counts as dumbbell, so the no-equipment choice is shown.
     */
    @JvmField var dumbbellAction: DumbbellAction? = null

    /**
     * True selects the two-option layout in updateSelectionViews; false selects the single
     * current-choice label.
     */
    @JvmField var isNoEquipMode = false
    /**
     * Written only in the single-label branch of updateSelectionViews, so it keeps its last value
     * while isNoEquipMode is true.
     */
    @JvmField var isDumbbellChecked = false
    @JvmField var selectedIndex = 0

    @JvmField var listener: Listener? = null

    /**
     * Duration in milliseconds passed to every fade in updateSelectionViews.
     */
    @JvmField val animDuration = 300L
    @JvmField var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Bound to the main looper; all of its pending messages are dropped in onDetachedFromWindow.
     */
    @JvmField var handler = DumbbellSelectHandler(this, Looper.getMainLooper())

    init {
        inflate(context, R.layout.layout_dumbbell_select, this)
    }

    /**
     * Anchors the current-choice label to the parent's top in landscape and to its bottom in any
     * other orientation, clearing the opposite constraint so the two never hold at once; for
     * example, rotating to portrait sets topToTop to UNSET and bottomToBottom to PARENT_ID.
     */
    fun updateOrientationLayout() {
        val orientation = context.resources.configuration.orientation
        val layoutParam = (getCachedView(R.id.tv_current) as TextView).layoutParams as ConstraintLayout.LayoutParams

        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                layoutParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParam.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            else -> {
                layoutParam.topToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    /**
     * Attaches the exercise step: the difficulty it runs at, its workout and day, the session and
     * who is told when the picker shows or hides; then shows the current choice.
     */
    fun bind(difficulty: Int, workoutId: Long, workoutType: Int, workoutData: WorkoutSession?, listener: Listener?) {
        // The difficulty is kept as selectedIndex.
        this.selectedIndex = difficulty
        this.workoutId = workoutId
        this.workoutType = workoutType
        this.workoutData = workoutData
        this.listener = listener
        updateSelectionViews()
    }

    fun updateSelectionViews() {
        // Nothing is shown until bind has supplied a session.
        val data = workoutData ?: return

        if (isNoEquipMode) {
            // One listener instance is shared by both options.
            val clickListener = ClickDispatcher(this, 15)

            // 使用 ViewFades 隐藏当前选择视图
            ViewFades.fadeOut(getCachedView(R.id.tv_current) as TextView, animDuration)
            ViewFades.fadeIn(getCachedView(R.id.tv_dumbbell) as TextView, animDuration)
            ViewFades.fadeIn(getCachedView(R.id.tv_no_equ) as TextView, animDuration)

            (getCachedView(R.id.iv_dumbbell_check) as ImageView).alpha = 0f
            (getCachedView(R.id.iv_no_equ_check) as ImageView).alpha = 0f

            // The dumbbell side counts as chosen only when the current action's id matches
            // the dumbbell action's id. With no dumbbell action set, this falls back to no
            // equipment.
            val hasDumbbell = dumbbellAction?.let { dumbbel ->
                data.currentAction?.actionId == dumbbel.id
            } ?: false

            if (hasDumbbell) {
                ViewFades.fadeIn(getCachedView(R.id.iv_dumbbell_check) as ImageView, animDuration)
            } else {
                ViewFades.fadeIn(getCachedView(R.id.iv_no_equ_check) as ImageView, animDuration)
            }

            (getCachedView(R.id.tv_dumbbell) as TextView).setOnClickListener(clickListener)
            (getCachedView(R.id.tv_no_equ) as TextView).setOnClickListener(clickListener)
        } else {
            // 使用 ViewFades 隐藏/显示切换
            ViewFades.fadeOut(getCachedView(R.id.tv_dumbbell) as TextView, animDuration)
            ViewFades.fadeOut(getCachedView(R.id.tv_no_equ) as TextView, animDuration)
            ViewFades.fadeOut(getCachedView(R.id.iv_dumbbell_check) as ImageView, animDuration)
            ViewFades.fadeOut(getCachedView(R.id.iv_no_equ_check) as ImageView, animDuration)
            ViewFades.fadeIn(getCachedView(R.id.tv_current) as TextView, animDuration)

            // Same match rule as in the two-option branch: equal action ids mean dumbbell, while a
            // null dumbbellAction or a null current action means no equipment.
            val hasDumbbell = dumbbellAction?.let { dumbbel ->
                data.currentAction?.actionId == dumbbel.id
            } ?: false

            if (hasDumbbell) {
                (getCachedView(R.id.tv_current) as TextView).text = context.getString(R.string.with_dumbbell)
                isDumbbellChecked = true
            } else {
                (getCachedView(R.id.tv_current) as TextView).text = context.getString(R.string.workout_with_no_equipment)
                isDumbbellChecked = false
            }

            (getCachedView(R.id.tv_current) as TextView).setOnClickListener(
                ViewClickListener(this, 17)
            )
        }
    }

    /**
     * Does work only when hosted by a BaseWorkoutActivity and after bind; otherwise, or when
     * WorkoutLoader finds no workout for workoutId and workoutType, it returns without changing
     * anything.
     */
    fun showWorkoutDialog() {
        val data = workoutData ?: return

        if (context is BaseWorkoutActivity) {
            val vo = WorkoutLoader.loadWorkout(context, workoutId, workoutType) ?: return

            // The progress object reads this view's current session, so the new session reports
            // progress taken from the old one.
            val workoutProgress = WorkoutProgress2(vo, this)
            val workout = WorkoutSession.create(getContext(), workoutProgress)
            workout.start()
            // The dumbbell and no-equipment indices are copied from the current session after
            // start, so the replacement keeps the same picks.
            workout.setDumbbellIndex(data.dumbbellIndex)
            workout.setNoEquipIndex(data.noEquipIndex)

            (getContext() as BaseWorkoutActivity).workoutState = workout
        }
    }

    override fun onDetachedFromWindow() {
        // Clears queued messages so none is handled against a detached view, and drops the
        // listener so the view no longer holds it.
        handler.removeCallbacksAndMessages(null)
        listener = null
        super.onDetachedFromWindow()
    }

    // Looks a child view up once and keeps it by id.
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Ids with no matching child are not cached, so they are searched again on each call;
            // callers cast the result, and the cast throws when it is null.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Kept from bind and cleared on detach.
     */
    interface Listener {
        fun onShown()
        fun onHidden()
    }

    companion object {
        @JvmField
        val INIT_STATE = 0
    }

    // Reports the session's progress in percent together with the loaded workout.
    class WorkoutProgress2(
        private val vo: WorkoutVo,
        private val mView: DumbbellSelectView
    ) : b_2() {

        /**
         * Integer percent of actions already passed: currentIndex 3 of 12 actions gives 3 * 100 /
         * 12 = 25. Multiplying first keeps the division from truncating to 0; the call needs a
         * non-null session with at least one action.
         */
        override fun a(): Int {
            return (mView.workoutData!!.currentIndex * 100 / mView.workoutData!!.actions.size)
        }

        override fun b(): WorkoutVo = vo
    }
}
