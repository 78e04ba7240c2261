package app.guide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util2.TabStyler;

import coach.leap.fitness.home.workout.training.R;

import com.google.android.material.tabs.TabLayout;

public class TabStyleListener3 implements TabLayout.d {

    public final UnitFragment fragment;

    public TabStyleListener3(UnitFragment fragment) {
        this.fragment = fragment;
    }

    // Selected tab: white text
    @Override
    public void c(TabLayout.g_2 tab) {
        if (!fragment.h0()) {
            return;
        }
        Context context = fragment.N();
        if (tab != null) {
            if (tab.e == null) {
                tab.b(R.layout.custom_tab_layout_text);
            }
            View customView = tab.e;
            TextView textView = (TextView) customView.findViewById(android.R.id.text1);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            // a size of 0 leaves the layout's text size in place
            if (!(TabStyler.tabTextSize == 0.0f)) {
                textView.setTextSize(0, TabStyler.tabTextSize);
            }
        }
    }

    // Unselected tab: dimmed text
    @Override
    public void b(TabLayout.g_2 tab) {
        if (!fragment.h0()) {
            return;
        }
        Context context = fragment.N();
        if (tab != null) {
            if (tab.e == null) {
                tab.b(R.layout.custom_tab_layout_text);
            }
            View customView = tab.e;
            TextView textView = (TextView) customView.findViewById(android.R.id.text1);
            textView.setTextColor(context.getResources().getColor(R.color.white_50));
            if (!(TabStyler.tabTextSize == 0.0f)) {
                textView.setTextSize(0, TabStyler.tabTextSize);
            }
        }
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }
}
