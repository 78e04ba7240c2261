/*
 * Base for new-user guide fragments: it keeps a finished flag and can tell a hosting
 * NewUserGuideActivity to move to its next step.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import androidx.appcompat.ui.base.WorkoutSupportFragment

import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuideActivity

abstract class NewUserGuideBaseFragment : WorkoutSupportFragment() {

    private var finished = false

    fun setFinished(hasFinished: Boolean) {
        this.finished = hasFinished
    }

    /**
     * Does nothing when the host is any other activity.
     */
    fun notifyGuideActivity() {
        if (activity is NewUserGuideActivity) {
            val guideActivity = getActivity() as NewUserGuideActivity
            guideActivity.nextStep()
        }
    }

    fun isFinished(): Boolean {
        return finished
    }

}
