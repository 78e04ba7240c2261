package app.listener2

import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity

class PremiumRestoreLambda(private val activity: PremiumActivity) : (ConstraintLayout) -> Unit {
    override fun invoke(bound: ConstraintLayout) {
        activity.selectBestCard()
    }
}
