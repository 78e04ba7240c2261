/*
 * Shows the introduction screen for one workout plan: the plan id and three display flags come in
 * as fragment arguments, a coroutine on the main scope loads the plan, and bindPlan fills the
 * views. initView only sets which optional sections are visible, while bindPlan writes text, icons
 * and level bars and rebuilds the inflated "special", expectation and program rows. Because
 * setWorkoutId can start another load, bindPlan removes rows it added earlier, using specialViews
 * and programViews, before adding new ones. The coroutine scope is cancelled in onDestroy.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportFragment
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.LevelBarView
import coach.leap.fitness.home.workout.training.config.AppConfig
import coach.leap.fitness.home.workout.training.data.PlanData
import coach.leap.fitness.home.workout.training.utils.PaddingRunnable
import coach.leap.fitness.home.workout.training.utils.ProgramUtils
import coach.leap.fitness.home.workout.training.ViewIds
import common.base.view.util.ext.dpToPx
import common.base.view.util.ext.expandTouchSpace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PlanInstructionFragment : WorkoutSupportFragment(), CoroutineScope {
    companion object Factory {
        const val ARG_WORKOUT_ID = "workout_id"
        const val ARG_SHOW_READY_TIP = "ARG_SHOW_READY_TIP"
        const val ARG_SHOW_LONG_DES = "ARG_SHOW_LONG_DES"
        const val ARG_SHOW_TITLE = "ARG_SHOW_TITLE"


        /**
         * Builds a fragment with all four flags in its arguments. showTitle defaults to true here,
         * but the lazy readers fall back to false when an argument is absent.
         */
        fun newInstance(
            id: Long,
            showLongDes: Boolean,
            showReadyTip: Boolean,
            showTitle: Boolean = true
        ): PlanInstructionFragment {
            val args = Bundle()
            args.putLong(ARG_WORKOUT_ID, id)
            args.putBoolean(ARG_SHOW_LONG_DES, showLongDes)
            args.putBoolean(ARG_SHOW_READY_TIP, showReadyTip)
            args.putBoolean(ARG_SHOW_TITLE, showTitle)
            val fragment = PlanInstructionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * MainScope runs launched work on the main thread, so bindPlan can touch views directly.
     * coroutineContext delegates to it, which makes the fragment's own launch and cancel act on
     * this scope.
     */
    val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    /**
     * Starts at 0 and is replaced by the argument in initData or by setWorkoutId. A missing
     * argument leaves it at 0.
     */
    private var workoutId = 0L
    private val showReadyTip by lazy { arguments?.getBoolean(ARG_SHOW_READY_TIP, false) ?: false }
    private val showTitle by lazy { arguments?.getBoolean(ARG_SHOW_TITLE, false) ?: false }
    private val showLongDes by lazy { arguments?.getBoolean(ARG_SHOW_LONG_DES, false) ?: false }

    /**
     * Rows this fragment inflated and attached to both ly_root and a Flow. They are kept so the
     * next bindPlan can detach exactly these rows and leave the static layout alone.
     */
    private val specialViews = mutableListOf<View>()
    private val programViews = mutableListOf<View>()
    override fun initData() {
        workoutId = arguments?.getLong(ARG_WORKOUT_ID, 0) ?: 0
        loadPlanData()
    }

    override fun initView() {
        view!!.findViewById<Layer>(ViewIds.layer_ready).visibility =
            if (showReadyTip) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(ViewIds.tv_long_des).visibility =
            if (showLongDes) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(ViewIds.tv_days_program).visibility =
            if (showTitle) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(ViewIds.tv_program_name).visibility =
            if (showTitle) View.VISIBLE else View.GONE
    }


    /**
     * Each call starts a new coroutine. With two quick calls, both loads can finish and each will
     * bind.
     */
    private fun loadPlanData() {

        launch {
            bindPlan(LoadPlanAndWorkout(mActivity, workoutId))
        }
    }

    override fun onDestroy() {
        // Cancels the scope's job so a load still running does not go on to call bindPlan after
        // the fragment is destroyed.
        cancel()
        super.onDestroy()
    }

    private fun bindPlan(plan: PlanData) {

        // Stops when the fragment is detached. The later view!! calls would throw if the view were
        // null.
        if (!isAdded) return
        view!!.findViewById<TextView>(ViewIds.tv_ready_info)
            .text = getString(R.string.coach_start_subscription, AppConfig.coachName)

        view!!.findViewById<TextView>(ViewIds.tv_days_program).text =
            getString(R.string.x_days_program, plan.days.toString())

        view!!.findViewById<LevelBarView>(ViewIds.barview_strength)
            .setLevel(mActivity, plan.strengthLevel())

        view!!.findViewById<LevelBarView>(ViewIds.barview_cardio)
            .setLevel(mActivity, plan.cardioLevel())

        view!!.findViewById<TextView>(ViewIds.tv_program_name).text = plan.name
        view!!.findViewById<TextView>(ViewIds.tv_long_des).text = plan.longDescription


        // Only the exact strings "yes" and "no" get their own label. Any other value, including an
        // empty one, gets the "optional" label with the no-equipment icon.
        val drawable = when (plan.equipment) {
            "yes" -> {
                view!!.findViewById<TextView>(ViewIds.tv_equipment).text =
                    getString(R.string.with_equipment)

                ContextCompat.getDrawable(mActivity, R.drawable.icon_planintro_equip)
            }
            "no" -> {
                view!!.findViewById<TextView>(ViewIds.tv_equipment).text =
                    getString(R.string.workout_with_no_equipment)

                ContextCompat.getDrawable(mActivity, R.drawable.icon_planintro_noequip)
            }
            else -> {
                view!!.findViewById<TextView>(ViewIds.tv_equipment).text =
                    getString(R.string.plantag_equipment_optional)

                ContextCompat.getDrawable(mActivity, R.drawable.icon_planintro_noequip)
            }
        }

        // Places the chosen icon on the left of the label, sized to its intrinsic bounds.
        view!!.findViewById<TextView>(ViewIds.tv_equipment).setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )

        view!!.findViewById<TextView>(ViewIds.tv_equipment).expandTouchSpace()
        view!!.findViewById<TextView>(ViewIds.tv_home_outdoor).expandTouchSpace()

        // 每天运动时长
        view!!.findViewById<TextView>(ViewIds.tv_duration).text =
            mActivity.getString(
                R.string.min_per_day,
                plan.durations[plan.durationIndex].min.toString(),
                plan.durations[plan.durationIndex].max.toString(),
            )

        view!!.findViewById<TextView>(ViewIds.tv_duration).expandTouchSpace()

        view!!.findViewById<TextView>(ViewIds.tv_ins_max_day).text =
            getString(R.string.achievement_combo, plan.days.toString())

        view!!.findViewById<TextView>(ViewIds.tv_ins_max_day).expandTouchSpace()

        // 等父布局完成后按 16dp 调整关闭按钮
        val closeView: View? = view!!.findViewById<ImageView>(ViewIds.iv_close)
        // The adjustment is posted to the parent so it runs after the parent's pending layout
        // pass. Any exception is printed and binding continues.
        if (closeView != null) {
            try {
                val px = dpToPx(closeView.context, 16F)
                val parent = closeView.parent as ViewGroup?
                parent?.post(PaddingRunnable(closeView, px, parent))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The Flow only arranges views that are children of the same ConstraintLayout, so each row
        // is added to ly_root and then referenced by the Flow. Removal undoes both steps.
        if (isAdded) {
            specialViews.forEach {
                view!!.findViewById<Flow>(ViewIds.flow_special).removeView(it)
                view!!.findViewById<ConstraintLayout>(ViewIds.ly_root).removeView(it)
            }
            specialViews.clear()
            val inflater = LayoutInflater.from(mActivity)
            plan.specials.forEach { special ->

                val view =
                    inflater.inflate(R.layout.layout_item_special_for_you, null) as TextView
                // The Flow tracks its views by id, so each inflated row needs its own generated
                // id. Inflating with a null root means the XML root's layout params are not
                // applied.
                view.id = View.generateViewId()
                view.text = special
                this.view!!.findViewById<ConstraintLayout>(ViewIds.ly_root).addView(view)
                this.view!!.findViewById<Flow>(ViewIds.flow_special).addView(view)
                specialViews.add(view)
            }
        }

        if (isAdded) {
            // These rows carry no ids, so clearing the whole container is enough to drop the
            // previous plan's entries.
            view!!.findViewById<LinearLayout>(ViewIds.ly_expect).removeAllViews()
            val inflater = LayoutInflater.from(mActivity)
            plan.expectations.forEachIndexed { index, expect ->
                val view =
                    inflater.inflate(R.layout.layout_item_expect, null) as TextView
                view.text = expect

                // A 10dp top gap goes on every row but the first. For three expectations, rows 1
                // and 2 get the gap and row 0 sits flush.
                if (index != 0) {
                    view.setPadding(
                        0,
                        mActivity.resources.getDimension(R.dimen.dp_10).toInt(),
                        0,
                        0
                    )
                }

                this.view!!.findViewById<LinearLayout>(ViewIds.ly_expect).addView(view)
            }
        }

        // Same detach, rebuild and re-register cycle as the special rows, so repeated binds do not
        // stack program rows.
        if (isAdded) {
            programViews.forEach {
                view!!.findViewById<Flow>(ViewIds.flow_program).removeView(it)
                view!!.findViewById<ConstraintLayout>(ViewIds.ly_root).removeView(it)
            }
            programViews.clear()

            val inflater = LayoutInflater.from(mActivity)
            plan.programs.forEachIndexed { index, program ->
                val view =
                    inflater.inflate(R.layout.layout_item_program, null)

                val icon = view.findViewById<ImageView>(R.id.iv_icon)
                val duration = view.findViewById<TextView>(R.id.tv_duration)
                val title = view.findViewById<TextView>(R.id.tv_title)
                val info = view.findViewById<TextView>(R.id.tv_info)
                val line_top = view.findViewById<View>(R.id.view_line_top)
                val view_line_bottom = view.findViewById<View>(R.id.view_line_bottom)
                val divider = view.findViewById<View>(R.id.divider)
                icon.setImageResource(ProgramUtils.getIconRes(program.icon))
                duration.text = ProgramUtils.formatDuration(activity!!, program.duration)
                title.text = program.title
                info.text = program.info

                // Hides the connector above the first row so the timeline starts at that row.
                if (index == 0) {
                    line_top.visibility = View.GONE
                }

                // 无图标、无时长的条目只显示标题
                if (program.icon.isEmpty() && program.duration.isEmpty()) {
                    view_line_bottom.visibility = View.GONE
                    title.visibility = View.GONE
                    divider.visibility = View.INVISIBLE
                    duration.text = program.title
                    // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to
                    // avoid converting it twice.
                    duration.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
                }
                view.id = View.generateViewId()
                this.view!!.findViewById<ConstraintLayout>(ViewIds.ly_root).addView(view)
                this.view!!.findViewById<Flow>(ViewIds.flow_program).addView(view)
                programViews.add(view)
            }
        }

        // Set on every bind. A new listener replaces the one from the previous bind.
        view!!.findViewById<ImageView>(ViewIds.iv_close).setOnClickListener(CloseClickListener(this))
    }

    /**
     * Replaces the id and loads again, re-running bindPlan on the same view hierarchy.
     */
    fun setWorkoutId(id: Long) {
        workoutId = id
        loadPlanData()
    }


    /**
     * Layout that bindPlan and initView look up every ViewIds id in.
     */
    override fun getLayout() = R.layout.fragment_plan_instrcution
}
