package fitness.app.home.workout.training.shared.ui.action;

import android.widget.ImageView;

import app.guide.ScrollProgressCallback;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;

/**
 * Told how far the introduction page has scrolled (0..1): fades the top banner (0.5 at 0, 0.25 at 1)
 * and keeps the progress as the fragment's pageOffset, the start of the header fade on a swipe.
 */
public final class IndexInstructionListener implements ScrollProgressCallback {
    public final IndexFragment fragment;

    public IndexInstructionListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Banner alpha falls linearly from 0.5 to 0.25, e.g. progress 0.5 gives (1 - 0.25) * 0.5 =
     * 0.375.
     */
    @Override
    public void onScrollProgress(float progress) {
        ((ImageView) fragment.requireView().findViewById(R.id.iv_banner_top)).setAlpha((1 - progress * 0.5f) * 0.5f);
        // Stored as given, with no clamp; values outside 0..1 pass through.
        fragment.pageOffset = progress;
    }
}
