package app.guide

import android.util.TypedValue
import android.widget.TextView
import app.util2.TabStyler
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.tabs.TabLayout

/**
 * Switches a tab's custom text view between the selected and unselected colours.
 */
class TabSelectedListener(private val fragment: IndexFragment) : TabLayout.d {
    /**
     * Selected tab: white text; the custom view is inflated first if missing.
     */
    override fun c(tab: TabLayout.g) {
        val ctx = fragment.getHostContext()
        if (tab.e == null) {
            tab.b(R.layout.custom_tab_layout_text)
        }
        val customView = tab.e!!
        val textView = customView.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(ctx.resources.getColor(R.color.white))
        val size = TabStyler.tabTextSize
        // A size of 0 means none is set, so the layout's own size stays.
        if (size != 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    override fun a(tab: TabLayout.g) {
    }

    /**
     * Unselected tab: same inflation and size handling, with the white_50 colour.
     */
    override fun b(tab: TabLayout.g) {
        val ctx = fragment.getHostContext()
        if (tab.e == null) {
            tab.b(R.layout.custom_tab_layout_text)
        }
        val customView = tab.e!!
        val textView = customView.findViewById<TextView>(android.R.id.text1)
        val size = TabStyler.tabTextSize
        if (size != 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
        textView.setTextColor(ctx.resources.getColor(R.color.white_50))
    }
}
