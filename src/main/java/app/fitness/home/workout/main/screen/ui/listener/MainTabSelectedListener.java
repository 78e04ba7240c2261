package app.fitness.home.workout.main.screen.ui.listener;

import androidx.appcompat.ui.base.BaseMainFragment;

import coach.leap.fitness.home.workout.training.ui.fragment.MainFragment;

import com.zaldadex.workout.framework.widget.BottomBar;

/**
 * MainFragment's bottom bar listener: a tab change shows that tab's fragment, hides the one before
 * it and keeps MainFragment's current index in step.
 */
public final class MainTabSelectedListener implements BottomBar.OnTabSelectedListener {

    private final MainFragment fragment;

    public MainTabSelectedListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int position, int prePosition) {
        // Both indices are used directly as array positions, so tab order must match
        // getFragments() order.
        BaseMainFragment[] fragments = fragment.getFragments();
        fragment.showHideFragment(fragments[position], fragments[prePosition]);
        // This is updated after the switch, so the index names the fragment now shown.
        fragment.setCurrentIndex(position);
    }

    /**
     * Unselect and reselect need no action because onTabChanged does the whole switch.
     */
    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }
}
