/*
 * Turns off item change animations: animateChange reports each change finished at once and returns
 * false, and d() clears mSupportsChangeAnimations after calling the superclass version.
 */
package coach.leap.fitness.home.workout.training.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

public final class DragItemAnim extends RefactoredDefaultItemAnimator {
    @Override
    public boolean animateChange(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2, int i, int i2, int i3, int i4) {
        dispatchChangeFinished(viewHolder, true);
        return false;
    }

    @Override
    public void d() {
        super.d();
        this.mSupportsChangeAnimations = false;
    }
}
