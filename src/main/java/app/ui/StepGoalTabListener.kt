/*
 * Restyles a StepGoalDialog's tabs as the selection changes. Each callback first gives a tab its
 * custom text layout if it has none, then sets the text color and, when TabStyler holds a nonzero
 * size, the pixel text size. Reselecting a tab changes nothing.
 */
package app.ui

import android.util.TypedValue
import android.widget.TextView
import app.util2.TabStyler
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.StepGoalDialog
import com.google.android.material.tabs.TabLayout

/**
 * Custom listener of tab change for [StepGoalDialog].
 */

class StepGoalTabListener(@JvmField val dialog: StepGoalDialog): TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val context = dialog.context
        val res = context.resources
        // Either callback may reach a tab first, so both inflate the custom view before reading
        // its text.
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text)
        }
        // The custom layout must hold a view with android.R.id.text1, or tv is null and the next
        // call throws.
        val tv = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        tv.setTextColor(res.getColor(R.color.white))
        // A size of 0 means no custom tab text size is set
        val textSize = TabStyler.tabTextSize
        if (textSize != 0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val context = dialog.context
        val res = context.resources
        if (tab.customView == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text)
        }
        val tv = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        val textSize = TabStyler.tabTextSize
        if (textSize != 0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        // Selected tabs get white_50, while onTabUnselected gives white.
        tv.setTextColor(res.getColor(R.color.white_50))
    }
}
