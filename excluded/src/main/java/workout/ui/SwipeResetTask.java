/*
 * Runnable that posts the fragment's finish event, then returns its swipe view to state 1 with the
 * slide view back at its original x and requests a layout.
 */
package workout.ui;

import com.cylalor.workoutprocesslib.view.SwipeView;

public class SwipeResetTask implements Runnable {
    public final DisPlanFragment fragment;

    public SwipeResetTask(DisPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.postFinishEvent();
        SwipeView swipeView = fragment.swipeView;
        swipeView.state = 1;
        swipeView.slideView.setX(swipeView.originX);
        swipeView.requestLayout();
    }
}
