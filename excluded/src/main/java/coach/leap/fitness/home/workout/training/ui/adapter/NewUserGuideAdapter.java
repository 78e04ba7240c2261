/*
 * Pager adapter over a list of guide fragments that the caller supplies: the page count is the
 * list size, and each position returns the fragment at the same index, so pages appear in list
 * order.
 */
package coach.leap.fitness.home.workout.training.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import coach.leap.fitness.home.workout.training.ui.fragment.NewUserGuideBaseFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NewUserGuideAdapter extends FragmentPagerAdapter {
    public List<NewUserGuideBaseFragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Both arguments must be non-null, and a null one throws before anything is stored. The list
     * is kept by reference, so later changes to it show through getCount and getItem.
     */
    public NewUserGuideAdapter(FragmentManager fm, List<NewUserGuideBaseFragment> fragments) {
        super(fm);
        if (fm == null) {
            Intrinsics.throwParameterIsNullException("fm");
            throw null;
        } else if (fragments == null) {
            Intrinsics.throwParameterIsNullException("fragments");
            throw null;
        } else {
            this.fragments = fragments;
        }
    }
}
