package app.util2

import android.content.Context
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.tabs.TabLayout

object TabStyler {
    var tabTextSize: Float = 0f

    fun applyTabStyle(context: Context, tab: TabLayout.Tab?) {
        com.google.gson.internal.g_2.c("", "")
        tab?.let { currentTab ->
            if (currentTab.customView == null) currentTab.setCustomView(R.layout.custom_tab_layout_text)
            val tabView = currentTab.customView!!
            val textView = tabView.findViewById<TextView>(android.R.id.text1)
            textView.setTextColor(context.resources.getColor(R.color.white))
            if (tabTextSize != 0f) {
                textView.setTextSize(0, tabTextSize)
            }
        }
    }

    fun setupTabs(context: Context?, layout: TabLayout,selectedIndex :Int) {
        context?:return
        for (i in 0 until layout.tabCount) {
            val tab = layout.getTabAt(i)
            if (i == selectedIndex) {
                applyTabStyle(context, tab)
            } else {
                applyUnselectedTabStyle(context, tab)
            }
        }
        
        val tabChangeListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                if (tabView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                
                val safeTabView = tab.customView!!
                val textView = safeTabView.findViewById<TextView>(android.R.id.text1)
                if (tabTextSize != 0f) {
                    textView.setTextSize(0, tabTextSize)
                }
                textView.setTextColor(context.resources.getColor(R.color.white_50))
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                if (tabView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                
                val safeTabView = tab.customView!!
                val textView = safeTabView.findViewById<TextView>(android.R.id.text1)
                textView.setTextColor(context.resources.getColor(R.color.white))
                if (tabTextSize != 0f) {
                    textView.setTextSize(0, tabTextSize)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        
        layout.addOnTabSelectedListener(tabChangeListener)
    }

    fun applyUnselectedTabStyle(context: Context, tab: TabLayout.Tab?) {
        com.google.gson.internal.g_2.c("", "")
        tab?.let { currentTab ->
            if (currentTab.customView == null) currentTab.setCustomView(R.layout.custom_tab_layout_text)
            val tabView = currentTab.customView!!
            val textView = tabView.findViewById<TextView>(android.R.id.text1)
            if (tabTextSize != 0f) {
                textView.setTextSize(0, tabTextSize)
            }
            textView.setTextColor(context.resources.getColor(R.color.white_50))
        }
    }
}
