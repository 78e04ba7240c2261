package app.guide

import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment
import coach.leap.fitness.home.workout.training.view.TabStripView

/** The speed page's card list: when it settles, the centred card is the chosen speed and its dot is marked. */
class SpeedScrollListener(private val fragment: GuideSpeedFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only a settled list picks a speed; positions during a scroll are ignored.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !fragment.isAdded) return
        val manager = recyclerView.layoutManager ?: return
        val snapView = fragment.snapHelper.findSnapView(manager) ?: return
        val position = manager.getPosition(snapView)
        // A snapped position outside speedItems changes nothing.
        if (position !in fragment.speedItems.indices) return
        fragment.selectedSpeed = fragment.speedItems[position].level
        // This keeps the dot strip in step with the centred card.
        fragment.requireView().findViewById<TabStripView>(R.id.tabStripView).setSelectPosition(position)
    }
}
