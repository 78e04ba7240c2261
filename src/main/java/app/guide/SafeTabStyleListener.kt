package app.guide

import app.util2.TabStyler
import com.google.android.material.tabs.TabLayout

/** Styles the workout info page's tabs as they are picked (only while the page is attached). */
class SafeTabStyleListener(private val fragment: WorkoutInfoFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Without a context (the fragment is detached), the tab keeps its old style.
        val context = fragment.context ?: return
        TabStyler.applyTabStyle(context, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val context = fragment.context ?: return
        TabStyler.applyUnselectedTabStyle(context, tab)
    }

    /**
     * A reselected tab keeps its current style.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
