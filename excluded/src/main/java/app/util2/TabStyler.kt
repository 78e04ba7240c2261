package app.util2

import android.content.Context
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.tabs.TabLayout

object TabStyler {
    var tabTextSize: Float = 0f

    fun applyTabStyle(context: Context, tab: TabLayout.g_2?) {
        com.google.gson.internal.g_2.c("", "")
        tab?.let { currentTab ->
            if (currentTab.e == null) currentTab.b(R.layout.custom_tab_layout_text)
            val tabView = currentTab.e!!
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
            val tab = layout.g(i)
            if (i == selectedIndex) {
                applyTabStyle(context, tab)
            } else {
                applyUnselectedTabStyle(context, tab)
            }
        }
        
        val tabChangeListener = object : TabLayout.d {
            override fun b(tab: TabLayout.g_2) {
                val tabView = tab.e
                if (tabView == null) {
                    tab.b(R.layout.custom_tab_layout_text)
                }
                
                val safeTabView = tab.e!!
                val textView = safeTabView.findViewById<TextView>(android.R.id.text1)
                if (tabTextSize != 0f) {
                    textView.setTextSize(0, tabTextSize)
                }
                textView.setTextColor(context.resources.getColor(R.color.white_50))
            }

            override fun c(tab: TabLayout.g_2) {
                val tabView = tab.e
                if (tabView == null) {
                    tab.b(R.layout.custom_tab_layout_text)
                }
                
                val safeTabView = tab.e!!
                val textView = safeTabView.findViewById<TextView>(android.R.id.text1)
                textView.setTextColor(context.resources.getColor(R.color.white))
                if (tabTextSize != 0f) {
                    textView.setTextSize(0, tabTextSize)
                }
            }

            override fun a(tab: TabLayout.g_2) {}
        }
        
        if (!layout.T.contains(tabChangeListener)) {
            layout.T.add(tabChangeListener)
        }
    }

    fun applyUnselectedTabStyle(context: Context, tab: TabLayout.g_2?) {
        com.google.gson.internal.g_2.c("", "")
        tab?.let { currentTab ->
            if (currentTab.e == null) currentTab.b(R.layout.custom_tab_layout_text)
            val tabView = currentTab.e!!
            val textView = tabView.findViewById<TextView>(android.R.id.text1)
            if (tabTextSize != 0f) {
                textView.setTextSize(0, tabTextSize)
            }
            textView.setTextColor(context.resources.getColor(R.color.white_50))
        }
    }
}
