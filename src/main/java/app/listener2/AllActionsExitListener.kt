package app.listener2

import android.animation.Animator
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity
import guide.AnimatorEndListener

class AllActionsExitListener(private val activity: MyAllActionsActivity) : AnimatorEndListener() {
    override fun onAnimationEnd(animation: Animator) {
        activity.finish()
    }
}
