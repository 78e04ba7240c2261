/*
 * Closes the workout instruction screen once its animation finishes. Only the end callback acts;
 * the others are empty.
 */
package app.listener2

import android.animation.Animator
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity

class WorkoutInstructionAnimatorListener(private val activity: WorkoutInstructionSettingActivity) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // The state is set first, so it already reads closed when the back press runs.
        activity.state = activity.stateClosed
        activity.onBackPressed()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
