package app.guide

import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.WorkoutRepository

/**
 * Reads the plan of the fragment's planId from the plan store (off the main thread) and shows its
 * name, length and long description. A plan the store does not have leaves the page as it is.
 */
suspend fun loadInstructions(fragment: PlanInstructionFragment) {
    val context = fragment.context?.applicationContext ?: return
    val planId = fragment.planId
    // The plan is loaded on the IO dispatcher. A missing context or an unknown plan ends the call
    // without touching the page.
    val plan = withContext(Dispatchers.IO) { WorkoutRepository.load(context, planId) } ?: return
    // The view may be gone or the fragment detached after the IO switch, so both are checked after
    // resuming.
    val view = fragment.view ?: return
    if (!fragment.isAdded) return
    view.findViewById<TextView>(R.id.tv_program_name).text = plan.title
    view.findViewById<TextView>(R.id.tv_long_des).text = plan.description
    // x_days_program is formatted with the plan's level as text.
    view.findViewById<TextView>(R.id.tv_days_program).text =
        fragment.getString(R.string.x_days_program, plan.level.toString())
}

/** Shows the plan of the fragment's (new) planId again. */
suspend fun PlanInstructionFragment.reloadPlanContent() = loadInstructions(this)
