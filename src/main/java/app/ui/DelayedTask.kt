package app.ui

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.drink.WaterTrackerGoalFragment
import coach.leap.fitness.home.workout.training.R

/**
 * Posted on a toolbar once it is laid out: moves it below the status bar by adding the status bar
 * height to its top margin. kind 1: the toolbar of WaterTrackerGoalFragment.
 */
class DelayedTask(val target: Any, val statusBarHeight: Int, val kind: Int) : Runnable {
    override fun run() {
        // Only kind 1 exists. target must be a WaterTrackerGoalFragment, or this throws.
        val fragment = target as WaterTrackerGoalFragment
        val toolbar = fragment.findCachedViewById(R.id.unlock_toolbar) as Toolbar? ?: return
        // A copy of the params is changed and set back, so the toolbar is laid out again with the
        // new margin.
        val params = ConstraintLayout.LayoutParams(toolbar.layoutParams as ConstraintLayout.LayoutParams)
        params.topMargin += statusBarHeight
        toolbar.layoutParams = params
    }
}
