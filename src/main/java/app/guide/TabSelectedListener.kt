/*
 * Tab listener that inflates custom_tab_layout_text into any tab that has no custom view, then
 * colours its text1 view white when selected and white_50 when unselected. Both paths apply
 * TabStyler's shared text size in pixels unless that size is 0, so tabs are styled even before a
 * size exists.
 */
package app.guide

import android.util.TypedValue
import android.widget.TextView
import app.util2.TabStyler
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.tabs.TabLayout

/**
 * Switches a tab's custom text view between the selected and unselected colours.
 */
class TabSelectedListener(private val fragment: IndexFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val ctx = fragment.hostActivity
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text)
        }
        // The check above ensures a custom view has been set by this point.
        val customView = tab.customView!!
        val textView = customView.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(ctx.resources.getColor(R.color.white))
        val size = TabStyler.tabTextSize
        // A size of 0 leaves the text size from the layout unchanged.
        if (size != 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    /**
     * Reselecting a tab keeps its current styling.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val ctx = fragment.hostActivity
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text)
        }
        val customView = tab.customView!!
        val textView = customView.findViewById<TextView>(android.R.id.text1)
        val size = TabStyler.tabTextSize
        if (size != 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
        textView.setTextColor(ctx.resources.getColor(R.color.white_50))
    }
}
