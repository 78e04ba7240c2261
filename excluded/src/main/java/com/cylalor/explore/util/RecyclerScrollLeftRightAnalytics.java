/*
 * Reports one horizontal scroll event per drag gesture on a RecyclerView. onScrollStateChanged
 * arms a flag when the user starts dragging, and the first onScrolled call after that with a
 * nonzero dx sends a right (dx > 0) or left (dx < 0) analytics event for position and clears the
 * flag.
 */
package com.cylalor.explore.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动recyclerview
 */
public class RecyclerScrollLeftRightAnalytics extends RecyclerView.OnScrollListener {

    public boolean dragging = false;
    public int position;
    public Context context;
    public RecyclerScrollLeftRightAnalytics(Context context,int position){
        this.context = context;
        this.position = position;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A purely vertical scroll (dx == 0) leaves the flag armed, so a later horizontal move can
        // still report.
        if (dx > 0 && dragging) {
            dragging = false;
            if(context != null) ExploreAnalytics.sendScrollRight(position);
        } else if (dx < 0 && dragging) {
            dragging = false;
            if(context != null) ExploreAnalytics.sendScrollLeft(position);
        }
    }
}
