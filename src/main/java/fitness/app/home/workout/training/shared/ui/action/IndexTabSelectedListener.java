package fitness.app.home.workout.training.shared.ui.action;

import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment;

import com.google.android.material.tabs.TabLayout;

/** Choosing the plan tab (position 1) lets the plan page scroll to the current day once more. */
public final class IndexTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final IndexFragment fragment;

    public IndexTabSelectedListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is ignored. Only a newly selected tab re-arms the scroll, because reselecting
        // the plan tab is not handled.
        if (tab != null && tab.getPosition() == 1) {
            fragment.planFragment.resetOnceScrollPlan();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
