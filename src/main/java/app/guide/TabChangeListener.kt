package app.guide

import app.util2.TabStyler
import com.google.android.material.tabs.TabLayout

/** A tab of the exercise info sheet (animation / video) was picked: styles it and shows that tab. */
class TabChangeListener(private val fragment: ExerciseInfoFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Selection callbacks after detach change nothing.
        if (!fragment.isAdded) return
        TabStyler.applyTabStyle(fragment.requireContext(), tab)
        // The position is stored before showSelectedTab is called.
        fragment.selectedTab = tab.position
        fragment.showSelectedTab()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
