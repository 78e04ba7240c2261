package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView

/**
 * End of the glass-filling animation of DrinkWaterAnimView: tells the view's listener that the cup
 * was added.
 */
class DrinkWaterAnimationListener(private val view: DrinkWaterAnimView) : AnimatorListenerAdapter() {
    /**
     * This also runs after a cancel, since Animator calls onAnimationEnd then too. A null listener
     * is skipped.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.listener?.onDrinkAdded()
    }
}
