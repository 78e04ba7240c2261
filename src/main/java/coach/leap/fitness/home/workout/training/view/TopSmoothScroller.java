/*
 * Smooth-scrolls a RecyclerView at 100 divided by the screen's densityDpi milliseconds per pixel
 * and lines the target item up with the start edge.
 */
package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

        // At 400 dpi this is 0.25 ms per pixel.
        return (float)100 / (float)displayMetrics.densityDpi;
    }

    @Override
    public int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller's SNAP_TO_START.
        return -1;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return -1;
    }

    public TopSmoothScroller( Context context) {
        super(context);
    }
}
