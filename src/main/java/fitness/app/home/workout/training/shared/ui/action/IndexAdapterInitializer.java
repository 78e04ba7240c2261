package fitness.app.home.workout.training.shared.ui.action;

import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;

import kotlin.jvm.functions.Function0;

/** IndexFragment.pagerAdapter's lazy initializer: the two-page adapter over the fragment's child manager. */
public final class IndexAdapterInitializer implements Function0<IndexFragment.IndexFragmentAdapter> {
    public final IndexFragment fragment;

    public IndexAdapterInitializer(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public IndexFragment.IndexFragmentAdapter invoke() {
        // The child manager, not the activity's, so the pages belong to this fragment and go with
        // it.
        return fragment.new IndexFragmentAdapter(fragment.getChildFragmentManager());
    }
}
