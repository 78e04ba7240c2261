package app.guide

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import app.util2.TabStyler
import com.google.android.material.tabs.TabLayout

class TabStyleListener(
    private val fragment: DiscoverFragment
) : TabLayout.d {
    override fun b(tab: TabLayout.Tab) {
        val context: Context = fragment.requireActivity()
        if (tab.customView == null) {
            tab.b(R.layout.custom_tab_layout_text)
        }
        val tv = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        val textSize = TabStyler.tabTextSize
        if (textSize != 0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        tv.setTextColor(context.resources.getColor(R.color.white_50))
    }

    override fun c(tab: TabLayout.Tab) {
        val context: Context = fragment.requireActivity()
        if (tab.customView == null) {
            tab.b(R.layout.custom_tab_layout_text)
        }
        val tv = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        tv.setTextColor(context.resources.getColor(R.color.white))
        val textSize = TabStyler.tabTextSize
        if (textSize != 0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun a(tab: TabLayout.Tab) {
        // Nothing to do.
    }
}
