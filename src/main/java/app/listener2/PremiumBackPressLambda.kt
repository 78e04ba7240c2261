package app.listener2

import android.widget.ImageView
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity

class PremiumBackPressLambda(private val activity: PremiumActivity) : (ImageView) -> Unit {
    override fun invoke(bound: ImageView) {
        activity.onBackPressed()
    }
}
