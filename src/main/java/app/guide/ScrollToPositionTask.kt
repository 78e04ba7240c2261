/*
 * Runnable that snaps one list item into place: it finds the item's view, asks the fragment's
 * snapHelper how far that view is from its snap point, and scrolls again to the same position
 * using that distance as the offset. If the view isn't laid out or no distance comes back, nothing
 * happens.
 */
package app.guide

import android.view.View
import coach.leap.fitness.home.workout.training.ui.fragment.GuideActivityLevelFragment
import coach.leap.fitness.home.workout.training.utils.TransitionLinearLayoutManager

class ScrollToPositionTask(
    view: View,
    val layoutManager: TransitionLinearLayoutManager,
    val position: Int,
    val fragment: GuideActivityLevelFragment
) : Runnable {
    override fun run() {

        val findViewByPosition = layoutManager.findViewByPosition(position)
        findViewByPosition?.let { it ->
            com.google.gson.internal.g_2.c(
                "AGERbz90PGEcYR1lJS4raSRkbmkOdzt5u4Dhbwcpdz9WIBplPnUDbjJkFU85UD9lDnJZdw==",
                "DdlhJqnL"
            )
            val iArr = fragment.snapHelper.calculateDistanceToFinalSnap(layoutManager, it)
            iArr?.let {
                com.google.gson.internal.g_2.c(
                    "Mm5ScC9lWnAQchtjLWwUdQ5hI2V8aSV0pYCeIHogUj97IEFlE3VEbjVkWk8iUAVlJnI2dw==",
                    "G8ZrYDSi"
                )
                // Only the x part, it[0], is used, and it is negated.
                layoutManager.scrollToPositionWithOffset(position, -it[0])
            }
        }
    }
}
