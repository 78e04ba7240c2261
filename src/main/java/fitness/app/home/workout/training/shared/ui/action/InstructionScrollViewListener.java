package fitness.app.home.workout.training.shared.ui.action;

import android.content.Context;

import app.guide.ScrollProgressCallback;
import app.ui.ScrollListener;

import coach.leap.fitness.home.workout.training.ui.fragment.IndexInstructionFragment;
import coach.leap.fitness.home.workout.training.view.ObservableScrollView;

/**
 * Scrolling the introduction page reports its progress to the fragment's listener: the offset over
 * 100 dp, capped at 1 (with 100 dp = 300 px, y = 150 gives 0.5).
 */
public final class InstructionScrollViewListener implements ScrollListener {
    public final IndexInstructionFragment fragment;

    public InstructionScrollViewListener(IndexInstructionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // getContext is null once the fragment is detached. The context's density is needed to
        // turn 100 dp into pixels.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        // This is float division, since density is a float. Only the upper bound is clamped, so a
        // negative y gives a negative progress.
        float progress = y / (100 * context.getResources().getDisplayMetrics().density);
        if (progress > 1) {
            progress = 1f;
        }
        ScrollProgressCallback listener = fragment.getListener();
        if (listener != null) {
            listener.onScrollProgress(progress);
        }
    }
}
