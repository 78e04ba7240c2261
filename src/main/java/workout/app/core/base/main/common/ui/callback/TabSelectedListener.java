package workout.app.core.base.main.common.ui.callback;

import coach.leap.fitness.home.workout.training.ui.fragment.DiscoverFragment;

import com.google.android.material.tabs.TabLayout;

/** A chosen Discover tab shows its page through selectPage, which also calls the page's visible hook. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final DiscoverFragment fragment;

    public TabSelectedListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab or a detached fragment is ignored.
        if (tab != null && fragment.isAdded()) {
            fragment.selectPage(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab does nothing, so the page is not shown again.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
