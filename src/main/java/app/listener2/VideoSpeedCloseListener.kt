package app.listener2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity

class VideoSpeedCloseListener(private val activity: VideoSpeedActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.state = activity.stateClosed
        activity.onBackPressed()
    }
}
