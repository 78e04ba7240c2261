package app.guide

import androidx.viewpager.widget.ViewPager
import app.util2.TabStyler
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.tabs.TabLayout

/** A tab of the exercise page (animation / video) was picked: styles it and shows its page. */
class TabStyleListener2(private val fragment: ExerciseInstructionFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (!fragment.isAdded) return
        TabStyler.applyTabStyle(fragment.requireContext(), tab)
        // The tab position is used as the page index, so tabs and pages must share one order.
        // ActionPageListener then records the selected tab.
        fragment.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
