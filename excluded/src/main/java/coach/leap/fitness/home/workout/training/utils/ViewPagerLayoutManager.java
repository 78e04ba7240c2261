/*
 * A horizontal, non-reversed LinearLayoutManager whose overrides mostly delegate unchanged. One
 * override returns zero distance under a condition, one swallows scroll-state changes, and one
 * passes null to the RecyclerView.
 */
package coach.leap.fitness.home.workout.training.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.g_2;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    static {
        // Runs once when the class loads; the value returned by g_2.c is discarded.
        g_2.c("PmkXdxNhImU6TFZ5IHUSTSpuG2cocg==", "v1JTwYrZ");
    }

    protected ViewPagerLayoutManager() {
        super(HORIZONTAL, false);
    }

    @Override
    public void s0(RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        super.s0(recycler, state);
    }

    @Override
    public void h0(RecyclerView view) {
        // Hands null to the view's h method instead of calling the superclass.
        view.h(null);
    }

    @Override
    public void x0(int state) {
        // Each known scroll state raises a NullPointerException that is only printed
        try {
            switch (state) {
                case RecyclerView.SCROLL_STATE_DRAGGING -> throw null;
                case RecyclerView.SCROLL_STATE_IDLE -> throw null;
                case RecyclerView.SCROLL_STATE_SETTLING -> throw null;
                default -> {
                }
            }
        } catch (Exception e) {
            // Because of this catch, x0 never lets these exceptions escape and never calls the
            // superclass.
            e.printStackTrace();
        }
    }

    @Override
    public void y1(int position, int offset) {
        super.y1(position, offset);
    }

    @Override
    public int G0(int dx, RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        return super.G0(dx, recycler, state);
    }
    @Override
    public int I0(int dx, RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        // Returns 0 when p equals HORIZONTAL; for any other value of p, dx goes to x1.
        return  p == LinearLayoutManager.HORIZONTAL ? 0 : x1(dx, recycler, state);
    }
}
