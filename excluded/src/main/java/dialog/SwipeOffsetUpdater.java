package dialog;

import com.cylalor.workoutprocesslib.view.SwipeView;

public class SwipeOffsetUpdater implements Runnable {

    public final SwipeView view;

    public SwipeOffsetUpdater(SwipeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.originX = view.contentView.getX();
    }
}
