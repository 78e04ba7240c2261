package fitness.app.home.workout.training.shared.ui.action;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager;

/** IndexFragment.selectPage's posted step: shows the page and sets the header to its resting state. */
public final class IndexSelectPageRunnable implements Runnable {
    public final IndexFragment fragment;
    public final int page;

    public IndexSelectPageRunnable(IndexFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        // This runs later, from the view's queue. By then the fragment may be detached and
        // requireView would throw.
        if (!fragment.isAdded()) {
            return;
        }
        ((IndexViewPager) fragment.requireView().findViewById(R.id.view_pager)).setCurrentItem(page);
        IndexFragment.applyPageAlpha(fragment, page);
    }
}
