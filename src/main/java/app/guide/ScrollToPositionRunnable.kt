/*
 * Runnable that lines a list item up with the fragment's snap helper. Once the item at position is
 * laid out, it scrolls again by the helper's horizontal snap distance.
 */
package app.guide

import android.view.View
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager

class ScrollToPositionRunnable(
    anchor: View?,
    val layoutManager: TransitionLinearLayoutManager,
    val position: Int,
    val fragment: GuideSpeedFragment
) : Runnable {
    override fun run() {
        val view = layoutManager.findViewByPosition(position)
        // With no laid-out view at position there is nothing to measure, so nothing happens.
        if (view != null) {
            // shift the item so that it lines up with the snap target
            val distances =
                fragment.snapHelper.calculateDistanceToFinalSnap(
                    layoutManager,
                    view
                )
            if (distances != null) {
                val deltaX = distances[0]
                // The offset is measured from the list's start edge, so a snap distance of 40px
                // places the item start 40px before that edge.
                layoutManager.scrollToPositionWithOffset(position, -deltaX)
            }
        }
    }
}
