package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.settings.widget.TabItemView;

/**
 * Row of TabItemViews in the order they were added; a tap selects a tab and tells the listener
 * the new and the previous position.
 */
public class BottomBar extends LinearLayout {
    private final List<TabItemView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final TabItemView tab) {
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(v -> select(tab.getTabPosition()));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (tabs.isEmpty()) {
            tab.setSelected(true);
        }
        tabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab as a tap on it would. */
    public void setCurrentItem(int position) {
        tabs.get(position).performClick();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    private void select(int position) {
        if (position == currentPosition) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        int previous = currentPosition;
        tabs.get(previous).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            listener.onTabChanged(position, previous);
            listener.onTabUnselected(previous);
        }
    }

    public interface OnTabSelectedListener {
        void onTabChanged(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
