package workout.app.core.base.main.common.ui.callback;

import coach.leap.fitness.home.workout.training.ui.fragment.DiscoverFragment;

import kotlin.jvm.functions.Function0;

/** DiscoverFragment.pagerAdapter's lazy initializer: the page adapter over the fragment's child manager. */
public final class PagerAdapterInit implements Function0<DiscoverFragment.DisFragmentAdapter> {
    public final DiscoverFragment fragment;

    public PagerAdapterInit(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DiscoverFragment.DisFragmentAdapter invoke() {
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        return fragment.new DisFragmentAdapter(fragment.getChildFragmentManager());
    }
}
