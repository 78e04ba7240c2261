/*
 * Turns a LinearLayoutManager into a pager that reports page events to a PageChangeListener. Each
 * call to G0 or I0 stores its signed delta in scrollDelta, which childAttachListener reads later
 * to tell whether a detached child left in the forward or backward direction. h0 binds the inner
 * PagerSnapHelper to the RecyclerView and registers childAttachListener on it. On each
 * scroll-state change, x0 asks the snap helper for the current page and, only when idle, reports
 * its position and whether it is the last one.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u_2;
import androidx.recyclerview.widget.v_2;
import androidx.recyclerview.widget.w_2;
import androidx.recyclerview.widget.x_2;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Created in the constructor, so it already exists when h0 binds it to a view.
     */
    public PagerSnapHelper snapHelper;
    /**
     * Optional: every callback checks it for null, so page events are dropped while it is unset.
     */
    public PageChangeListener pageListener;
    /**
     * Only the sign of this value is read, by the detach callback; zero or positive counts as
     * moving to the next page.
     */
    public int scrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation, boolean isReverseLayout) {
        super(orientation, isReverseLayout);
        snapHelper = new PagerSnapHelper();
    }

    /**
     * Records dx before delegating, so a detach caused by this scroll sees its direction.
     */
    @Override
    public int G0(int dx, RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        this.scrollDelta = dx;
        return super.G0(dx, recycler, state);
    }

    /**
     * dy is recorded even when the call returns 0 early because field p is 0; otherwise the work
     * goes to x1.
     */
    @Override
    public int I0(int dy, RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        this.scrollDelta = dy;
        if (this.p == 0) {
            return 0;
        }
        return x1(dy, recycler, state);
    }

    @Override
    public void h0(RecyclerView view) {
        snapHelper.a(view);
        view.h(childAttachListener);
    }

    @Override
    public void s0(RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        super.s0(recycler, state);
    }

    @Override
    public void x0(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:

                try {
                    // snapHelper.e returns null both when no child is visible and when g1() has
                    // reached N() - 1, so a null here is reported as page N() - 1 with isBottom
                    // true.
                    View view = snapHelper.e(this);
                    if (view == null) {
                        if (pageListener != null) pageListener.onPageSelected(N() - 1, true);
                        return;
                    }
                    int position = V(view);
                    // Example: with N() of 5 and the snapped view at position 2, the listener
                    // receives (2, false).
                    if (pageListener != null) pageListener.onPageSelected(position, position == N() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // 正在被外部拖拽,一般为用户正在用手指滚动
                try {
                    // The page is only looked up here; no listener call is made in this state.
                    View view = snapHelper.e(this);
                    if (view == null) {
                        return;
                    }

                    V(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // 自动滚动开始
                try {
                    View view = snapHelper.e(this);
                    if (view == null) {
                        return;
                    }

                    V(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Method a reports onInitComplete whenever B() equals 1 at that moment; method b reports
     * onPageRelease with the direction taken from scrollDelta's sign.
     */
    public RecyclerView.n_2 childAttachListener = new RecyclerView.n_2() {
        @Override
        public void a(View view) {
            if (pageListener != null && B() == 1) {
                pageListener.onInitComplete();
            }
        }

        @Override
        public void b(View view) {
            // A scrollDelta of 0 counts as next, so a release seen before any scroll reports
            // isNext true.
            if (scrollDelta >= 0) {
                if (pageListener != null) pageListener.onPageRelease(true, V(view));
            } else {
                if (pageListener != null) pageListener.onPageRelease(false, V(view));
            }
        }
    };

    public interface PageChangeListener {
        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);

        void onInitComplete();
    }

    /**
     * The two axis helpers are created on first use from the layout manager passed at that time,
     * and they are reused on later calls.
     */
    public class PagerSnapHelper extends x_2 {
        public w_2 horizontalHelper;
        public w_2 verticalHelper;

        @Override
        public int[] b(RecyclerView.LayoutManager layoutManager, View targetView) {
            // Returns {x, y}; an axis whose check (i() or j()) is false stays 0. For example, an e
            // value of 120 and a k value of 20 give 100 on that axis. If an exception occurs, the
            // partly filled array is still returned.
            int[] out = new int[2];
            try {
                if (layoutManager.i()) {
                    if (horizontalHelper == null) {
                        horizontalHelper = new u_2(layoutManager);
                    }
                    out[0] = horizontalHelper.e(targetView) - horizontalHelper.k();
                } else {
                    out[0] = 0;
                }

                if (layoutManager.j()) {
                    if (verticalHelper == null) {
                        verticalHelper = new v_2(layoutManager);
                    }
                    out[1] = verticalHelper.e(targetView) - verticalHelper.k();
                } else {
                    out[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return out;
        }

        @Override
        public View e(RecyclerView.LayoutManager layoutManager) {
            // Managers that are not LinearLayoutManager fall back to the base x_2 behaviour;
            // otherwise the vertical helper is used whenever i() is false.
            if (layoutManager instanceof LinearLayoutManager) {
                if (layoutManager.i()) {
                    if (horizontalHelper == null) {
                        horizontalHelper = new u_2(layoutManager);
                    }
                    return findCenteredPage(layoutManager, horizontalHelper);
                } else {
                    if (verticalHelper == null) {
                        verticalHelper = new v_2(layoutManager);
                    }
                    return findCenteredPage(layoutManager, verticalHelper);
                }
            }
            return super.e(layoutManager);
        }

        public final View findCenteredPage(RecyclerView.LayoutManager layoutManager, final w_2 helper) {
            try {
                if (layoutManager instanceof LinearLayoutManager) {
                    final int firstVisibleChildPosition = ((LinearLayoutManager) layoutManager).f1();
                    final boolean isLastItem = ((LinearLayoutManager) layoutManager).g1() == layoutManager.N() - 1;
                    // Returns null when f1() is -1 or when g1() equals N() - 1, and the idle
                    // handler treats that null as the last page.
                    if (firstVisibleChildPosition == -1 || isLastItem) {
                        return null;
                    }

                    final View firstChild = layoutManager.w(firstVisibleChildPosition);
                    final int visibleWidth = helper.b(firstChild);
                    final int halfVisibleWidth = helper.c(firstChild) / 2;
                    // For example, a b value of 300 against a c value of 500 (half 250) keeps the
                    // first child, while a b value of 200 moves on to position f1() + 1.
                    final boolean isScrollContinue = visibleWidth >= halfVisibleWidth && visibleWidth > 0;

                    if (isScrollContinue) {
                        return firstChild;
                    } else if (((LinearLayoutManager) layoutManager).g1() == layoutManager.N() - 1) {
                        return null;
                    } else {
                        return layoutManager.w(firstVisibleChildPosition + 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is reached only when the manager is not a LinearLayoutManager or when an
            // exception was caught.
            return super.e(layoutManager);
        }
    }

}
