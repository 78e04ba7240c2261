package app.guide

import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment

/** The speed page's tab strip: a tapped dot chooses that speed and scrolls its card to the centre. */
class SpeedSelectionHandler(private val fragment: GuideSpeedFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Out-of-range dots and taps after detach are ignored.
        if (!fragment.isAdded || position !in fragment.speedItems.indices) return
        fragment.selectedSpeed = fragment.speedItems[position].level
        // The speed is set at once. When the scroll settles, SpeedScrollListener sets the level of
        // the centred card again.
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(position)
    }
}
