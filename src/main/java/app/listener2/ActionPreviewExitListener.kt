package app.listener2

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity
import guide.AnimatorEndListener

class ActionPreviewExitListener(private val activity: MyActionPreviewActivity) : AnimatorEndListener() {
    override fun onAnimationEnd(animation: Animator) {
        activity.finish()
        activity.findViewById<ConstraintLayout>(R.id.contentLy)
            .animate()
            .setListener(null)
    }
}
