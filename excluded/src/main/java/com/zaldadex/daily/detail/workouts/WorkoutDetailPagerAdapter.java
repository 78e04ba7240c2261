/*
 * Backs a fragment pager whose page count and tab titles come straight from the titles array,
 * while the fragment for each page is picked by its position alone.
 */
package com.zaldadex.daily.detail.workouts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutDetailPagerAdapter extends FragmentPagerAdapter {
    public final String[] titles;

    public WorkoutDetailPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        if (fm == null) {
            Intrinsics.throwParameterIsNullException("fm");
            throw null;
        }
        if (titles == null) {
            Intrinsics.throwParameterIsNullException("titles");
            throw null;
        }
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the summary page, 1 the history page and every other position a recent
        // page, so the titles must be ordered to match; with four titles, pages 2 and 3 would both
        // be recent pages.
        return position != 0 ? position != 1 ? new WorkoutRecentFragment() : new WorkoutHistoryFragment() : new WorkoutSummaryFragment();
    }
}
