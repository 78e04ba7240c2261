package app.listener2

import androidx.appcompat.widget.AppCompatTextView
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity

class AllActionsRefreshLambda(private val activity: MyAllActionsActivity) : (AppCompatTextView) -> Unit {
    override fun invoke(bound: AppCompatTextView) {
        activity.dismissWithAnimation()
    }
}
