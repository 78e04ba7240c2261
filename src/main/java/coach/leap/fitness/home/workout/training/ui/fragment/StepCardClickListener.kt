package coach.leap.fitness.home.workout.training.ui.fragment

import android.view.View
import coach.leap.fitness.home.workout.training.data.AppSp

/**
 * The step card: once step tracking is set up it opens the step history, before that the step
 * goal dialog that sets it up.
 */
class StepCardClickListener(private val fragment: MyDailyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap after the fragment is detached is ignored; there is no activity left to open
        // anything from.
        if (!fragment.isAdded) return
        if (AppSp.openStepDone) {
            MyDailyFragment.startStepDetail(fragment)
        } else {
            MyDailyFragment.getStepViewOf(fragment)?.showStepGoalDialog()
        }
    }
}
