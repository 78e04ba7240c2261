/*
 * Corrects the sign of vertical app bar flings using the direction of the latest scroll. The
 * override of l records whether dy was positive, and the override of j reads that flag to flip the
 * velocity before handing everything to the superclass. The flag only reflects real scrolling
 * after l has run at least once.
 */
package coach.leap.fitness.home.workout.training.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Set in l from the sign of dy. It is true only for dy > 0, so a dy of 0 counts as not
     * scrolling down.
     */
    public boolean scrollingDown;
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean j(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        AppBarLayout childs = (AppBarLayout) child;
        // Flip the velocity when it runs against the last scroll direction
        float newVelocityY = velocityY > 0.0F && !this.scrollingDown || velocityY < 0.0F && this.scrollingDown ? velocityY * (float) -1 : velocityY;
        // Example: velocityY 300 after an upward scroll (scrollingDown false) becomes -300, so a
        // RecyclerView target takes this branch. getChildAt(0) gives null when the list is empty.
        if (target instanceof RecyclerView && newVelocityY < 0.0F) {
            RecyclerView recycler = (RecyclerView) target;
            View firstChild = recycler.getChildAt(0);
            recycler.N(firstChild);
            consumed = false;
        } else {
            // Both branches pass false to super, so the consumed value given by the caller never
            // reaches it.
            consumed = false;
        }

        return super.j(coordinatorLayout, childs, target, velocityX, newVelocityY, consumed);
    }
    @Override
    public void l(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        AppBarLayout appBarLayout = (AppBarLayout) child;
        this.scrollingDown = dy > 0;
        super.l(coordinatorLayout, appBarLayout, target, dx, dy, consumed);
    }

    public FlingBehavior() {
    }
}
