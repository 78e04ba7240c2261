package fitness.app.home.workout.training.shared.ui.action;

import android.os.Bundle;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager;

/**
 * Posted once the pager is set up: shows the page asked for in the "child_page" argument (1, the
 * plan, when none is given) and sets the header to that page's resting state.
 */
public final class IndexInitialPageRunnable implements Runnable {
    public final IndexFragment fragment;

    public IndexInitialPageRunnable(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted work may run after the fragment is gone, and requireView would then throw.
        if (!fragment.isAdded()) {
            return;
        }
        Bundle arguments = fragment.getArguments();
        // No arguments, or no key, both give page 1.
        int page = arguments != null ? arguments.getInt("child_page", 1) : 1;
        ((IndexViewPager) fragment.requireView().findViewById(R.id.view_pager)).setCurrentItem(page, false);
        // The header is set for the page here, since no swipe happens.
        IndexFragment.applyPageAlpha(fragment, page);
    }
}
