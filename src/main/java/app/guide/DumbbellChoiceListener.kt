/*
 * Mirrors the dumbbell selector's visibility onto a separate click view: VISIBLE while the
 * selector shows, GONE, which takes no layout space, once it hides.
 */
package app.guide

import android.view.View
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView

class DumbbellChoiceListener(
    private val fragment: DoActionFragment
) : DumbbellSelectView.Listener {
    override fun onShown() {
        fragment.requireView().findViewById<View>(R.id.view_dumbbell_choice_click).visibility =
            View.VISIBLE
    }

    override fun onHidden() {
        fragment.requireView().findViewById<View>(R.id.view_dumbbell_choice_click).visibility =
            View.GONE
    }
}
