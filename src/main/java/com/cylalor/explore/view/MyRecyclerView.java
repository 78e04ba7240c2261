/*
 * A RecyclerView that decides on its own when a move has gone far enough to intercept, tracking
 * the start point and the active pointer across down, pointer-down and move events. A move reaches
 * the base interception only once it exceeds touchSlop on an axis the layout manager can scroll;
 * once the view is already dragging, events go straight to the base class. Because
 * requestDisallowInterceptTouchEvent does nothing, child views cannot stop this check.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    /**
     * Kept in sync by setScrollingTouchSlop; slop constants other than the two it handles leave
     * this value unchanged.
     */
    public int touchSlop;
    // Start interacting arguments
    public int activePointerId = -1;
    public int initialTouchX;
    public int initialTouchY;

    public MyRecyclerView(Context context, AttributeSet attr) {
        super(context, attr, 0);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, so 10.6 becomes 11.
                initialTouchX = (int) (e.getX() + 0.5f);
                initialTouchY = (int) (e.getY() + 0.5f);
                activePointerId = e.getPointerId(0);
                return super.onInterceptTouchEvent(e);
            case 5/*ACTION_POINTER_DOWN*/:
                // A new finger becomes the active pointer and resets the start point, so the slop
                // is measured from where that finger went down.
                activePointerId = e.getPointerId(actionIndex);
                initialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                initialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                int index = e.findPointerIndex(activePointerId);
                // findPointerIndex gives -1 when the tracked pointer is no longer in the event,
                // and such a move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - initialTouchX;
                    final int dy = y - initialTouchY;
                    boolean startScroll = false;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // On a scrollable axis, the move must exceed touchSlop and either be at least
                    // as large as the other axis or the manager must also scroll the other way.
                    // For example, with a slop of 8 and horizontal-only scrolling, a dx of 20 and
                    // a dy of 30 do not start a scroll.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Short-circuit evaluation means the base class sees a move only after it has
                    // passed the slop check.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Ignored so that children can never block this view from intercepting touches
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // The base class is updated first so it keeps its own slop; this class keeps the value
        // that onInterceptTouchEvent compares against.
        super.setScrollingTouchSlop(slopConstant);

        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;

            default:
                break;
        }
    }
}
