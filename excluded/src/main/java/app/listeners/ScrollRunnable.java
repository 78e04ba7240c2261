/*
 * Scrolls a ScrollView either to one child of a LinearLayoutForListView or back to the top,
 * depending on the ScrollPosition flag. All four values are fixed at construction, so the scroll
 * can run whenever the runnable is executed.
 */
package app.listeners;

import android.widget.ScrollView;

import coach.leap.fitness.home.workout.training.view.LinearLayoutForListView;

import reflect.kotlin.ScrollPosition;
import reflect.kotlin.ScrollFlag;

import checks.ArgChecks;

public final class ScrollRunnable implements Runnable {
    public final ScrollPosition config;
    public final ScrollView scrollView;
	public final LinearLayoutForListView listView;
    public final ScrollFlag target;



    @Override
    public final void run() {
        ScrollPosition xOverScrollConfig = this.config;
        ScrollView scrollView = this.scrollView;
        LinearLayoutForListView listView = this.listView;
        ScrollFlag pos = this.target;
		
		ArgChecks.checkNotNull(xOverScrollConfig, com.google.gson.internal.g_2.c("E2gwcwd1FHIXbg5ENnk=", "tK7QDfgF"));
		ArgChecks.checkNotNull(pos, com.google.gson.internal.g_2.c("TGMHcjFEJHkYb3M=", "1sjRoGyJ"));
				
		// When enabled, the target's index picks the child whose top edge becomes the scroll
		// offset. An index with no child makes getChildAt return null, and the resulting exception
		// is only printed, so the scroll stays where it was.
		if (xOverScrollConfig.enabled == true) {
			try {
				scrollView.smoothScrollTo(0, listView.getChildAt(pos.index).getTop()); 
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A disabled flag means an immediate jump to the very top, without animation.
			scrollView.scrollTo(0, 0);
		}
		
				
    }
    public ScrollRunnable(ScrollPosition xOverScrollConfig, ScrollView scrollView, LinearLayoutForListView listView, ScrollFlag pos) {
        this.config = xOverScrollConfig;
        this.scrollView = scrollView;
        this.listView = listView;
        this.target = pos;
    }
}
