package app.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import app.base.SwipeBackFragment
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PlanInstructionFragment : SwipeBackFragment(), CoroutineScope {
    var planId = 0L
    private var scope = AppUtils.createIoScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private val hasLongDescription by lazy { arguments?.getBoolean(com.google.gson.internal.g_2.c("", ""), false) ?: false }
    private val isReady by lazy { arguments?.getBoolean(com.google.gson.internal.g_2.c("", ""), false) ?: false }
    private val showProgramName by lazy { arguments?.getBoolean(com.google.gson.internal.g_2.c("", ""), false) ?: true }

    private val dayItems = arrayListOf<View>()
    private val exerciseItems = arrayListOf<View>()

    override fun initViews() {
        planId = arguments?.getLong(com.google.gson.internal.g_2.c("", ""), planId) ?: planId
        launch { loadInstructions(this@PlanInstructionFragment) }
    }

    override fun initData() {
        requireView().findViewById<Layer>(R.id.layer_ready).visibility = if (isReady) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_long_des).visibility = if (hasLongDescription) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_days_program).visibility = if (showProgramName) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_program_name).visibility = if (showProgramName) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        if (!scope.isActive) {
            scope = AppUtils.createIoScope()
            launch { loadInstructions(this@PlanInstructionFragment) }
        }
    }

    override fun onStop() {
        AppUtils.cancelScope(this)
        super.onStop()
    }

    override fun getLayoutResId() = R.layout.fragment_plan_instrcution

    /** Shows another plan: keeps its id and loads it again (ui.fragment IndexInstructionFragment, on a plan change). */
    fun setWorkoutId(id: Long) {
        planId = id
        launch { loadInstructions(this@PlanInstructionFragment) }
    }

    companion object Factory {
        fun newInstance(planId: Long, isLongDescription: Boolean, isReady: Boolean, showProgramName: Boolean = true): PlanInstructionFragment {
            val bundle = Bundle()
            bundle.putLong(com.google.gson.internal.g_2.c("", ""), planId)
            bundle.putBoolean(com.google.gson.internal.g_2.c("", ""), isLongDescription)
            bundle.putBoolean(com.google.gson.internal.g_2.c("", ""), isReady)
            bundle.putBoolean(com.google.gson.internal.g_2.c("", ""), showProgramName)
            return PlanInstructionFragment().apply { arguments = bundle; this.planId = planId }
        }
    }
}
