package fitness.app.home.workout.training.shared.ui.action;

import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager;

/**
 * A swipe toward the locked plan page (the pager reports it only while the plan is locked) opens
 * the premium screen, as a tap on the plan tab's mask does.
 */
public final class IndexPagerCallback implements IndexViewPager.SwipeListener {
    public final IndexFragment fragment;

    public IndexPagerCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipe() {
        // A swipe may be reported after the fragment is detached, when requireActivity would
        // throw. The 2 matches the source page the plan tab mask passes.
        if (!fragment.isAdded()) {
            return;
        }
        PremiumActivity.Companion.start(fragment.requireActivity(), 2, null);
    }
}
