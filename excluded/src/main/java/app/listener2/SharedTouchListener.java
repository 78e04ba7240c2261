package app.listener2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestPlanActivity;
import coach.leap.fitness.home.workout.training.view.PagerPicker;

import com.google.gson.internal.g_2;

import util.Intrinsics;

/**
 * Touch listener shared by several screens; {@code type} selects the handler.
 */
public final class SharedTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public SharedTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0:
                {
                    AdjustSuggestPlanActivity activity = (AdjustSuggestPlanActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, g_2.c("", ""));
                    return ((ViewPager) activity.findCachedView(R.id.view_pager)).dispatchTouchEvent(event);
                }
            default:
                {
                    PagerPicker picker = (PagerPicker) this.target;
                    Intrinsics.checkNotNullParameter(picker, g_2.c("", ""));
                    GestureDetector gestureDetector = picker.gestureDetector;
                    Intrinsics.checkNotNull(gestureDetector);
                    boolean onTouchEvent = gestureDetector.onTouchEvent(event);
                    boolean handled = true;
                    if (!onTouchEvent) {
                        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                            handled = false;
                        } else {
                            // snap to the item under the horizontal centre
                            int scrollX = picker.getScrollX();
                            int center = picker.getWidth() / 2 + scrollX;
                            int itemWidth = picker.itemWidth;
                            int width = picker.getWidth();
                            int itemWidth1 = picker.itemWidth;
                            int sidePadding = (width - itemWidth1) / 2;
                            int itemSpacing = picker.itemSpacing;
                            picker.smoothScrollTo((itemSpacing + itemWidth1) * ((center - sidePadding) / (itemWidth + itemSpacing)), 0);
                        }
                    }
                    return handled;
                }
        }
    }
}
