/*
 * A MyRecyclerView that first stops a settling scroll on every touch event it examines, then
 * applies the parent's interception checks.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollRecyclerView extends MyRecyclerView {
    
    public ScrollRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 2 is RecyclerView.SCROLL_STATE_SETTLING; the stop runs for every examined event, not
        // only for ACTION_DOWN.
        if (getScrollState() == 2) {
            stopScroll();
        }

        return super.onInterceptTouchEvent(e);
    }
}
