/*
 * Runnable that corrects a list item's position after layout. It measures how far the item at
 * position is from its snap point, using the fragment's levelChangeListener, and scrolls by that
 * amount.
 */
package app.guide

import android.view.View
import coach.leap.fitness.home.workout.training.ui.fragment.GuideWorkoutOftenFragment
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager
import com.google.gson.internal.g_2

class ScrollToItemTask(
    view: View?,
    private val layoutManager: TransitionLinearLayoutManager,
    private val position: Int,
    private val fragment: GuideWorkoutOftenFragment
) : Runnable {
    override fun run() {
        val view: View? = layoutManager.findViewByPosition(position)
        // If the item is not laid out yet, the task does nothing.
        if (view != null) {
            g_2.c("JGE8bw10J2EcYR1lJS4raSRkbmkOdzt5u4Dhbwcpdz9yIDdlDHUYbjJkFU85UD9lDnJZdw==", "jWHExjHN")
            val calculateDistanceToScroll = fragment.levelChangeListener.calculateDistanceToFinalSnap(
                layoutManager, view
            )
            if (calculateDistanceToScroll != null) {
                g_2.c("Km4mcB5lA3AXclRjNmwudSZhTGUvaQp0u4DhIEkgdz9jIDVlInUdbjJkFU85UD9lDnJZdw==", "HyYGVoCR")
                // Only the first distance component is used, negated: a distance of 40 places the
                // item at offset -40.
                layoutManager.scrollToPositionWithOffset(
                    position,
                    -calculateDistanceToScroll[0]
                )
            }
        }
    }
}
