/*
 * Hosts three child pages (plan, workouts and exercises) in a ViewPager, paired with TabLayout
 * tabs in the same order. initView fills index before setting DisFragmentAdapter, because the
 * adapter reads index for its items and count. initView then picks the starting page from
 * initialPage and sets up the tabs. RecentPopView shows recent items only on page 0 when the user
 * is subscribed, both at start and on each page change. selectPage moves the pager and calls
 * onSupportVisible on the chosen child directly.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import app.util2.AppUtils;
import app.util2.TabStyler;
import app.locale.Languages;
import app.subscription.SubscriptionPrefs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.ui.base.BaseMainFragment;
import androidx.appcompat.ui.base.WorkoutSupportFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.GiftPopView;
import coach.leap.fitness.home.workout.training.view.RecentPopView;

import com.google.android.material.tabs.TabLayout;

import workout.app.core.base.main.common.ui.callback.InitialPageInit;
import workout.app.core.base.main.common.ui.callback.PagerAdapterInit;
import workout.app.core.base.main.common.ui.callback.TabSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DiscoverFragment extends BaseMainFragment {
    /**
     * Read as a Number and converted with intValue to choose both the starting pager item and the
     * selected tab.
     */
    public final Lazy initialPage = LazyKt.lazy(new InitialPageInit(this));
    public final Lazy pagerAdapter = LazyKt.lazy(new PagerAdapterInit(this));
    /**
     * Position in this list is the pager page and the tab position: 0 plan, 1 workouts, 2
     * exercises.
     */
    public final List<Fragment> index = new ArrayList();
    /**
     * Each child is created once, when this fragment is constructed, and reused by the pager
     * adapter.
     */
    public final DisPlanFragment planFragment = DisPlanFragment.newInstance();
    public final DisWorkoutsFragment workoutsFragment = DisWorkoutsFragment.newInstance();
    public final DisExercisesFragment exercisesFragment = DisExercisesFragment.newInstance();

    public static final List<Fragment> getIndex(DiscoverFragment fragment) {
        return fragment.index;
    }

    public static final Activity getHostActivity(DiscoverFragment fragment) {
        return fragment.getMActivity();
    }

    public static final DiscoverFragment newInstance(int i) {
        DiscoverFragment fVar = new DiscoverFragment();
        Bundle bundle = new Bundle();
        // Stores the requested page under the key child_page in the arguments bundle.
        bundle.putInt("child_page", i);
        fVar.setArguments(bundle);
        return fVar;
    }

    @Override
    public void initView() {
        AppUtils.addStatusBarPaddingAndHeight((FrameLayout) getView().findViewById(R.id.ly_top), false);
        // This order must match the order of the tabs added below.
        this.index.add(this.planFragment);
        this.index.add(this.workoutsFragment);
        this.index.add(this.exercisesFragment);
        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        // The adapter is set only after index holds all three children, because getCount and
        // getItem read that list.
        viewPager.setAdapter((DisFragmentAdapter) this.pagerAdapter.getValue());
        ViewPager viewPager2 = (ViewPager) getView().findViewById(R.id.view_pager);
        // Keeping two pages on each side of the current one means all three children stay loaded.
        viewPager2.setOffscreenPageLimit(2);
        ((ViewPager) getView().findViewById(R.id.view_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (isAdded()) {
                    RecentPopView recentPopView = (RecentPopView) getView().findViewById(R.id.view_recent_pop);
                    // Example: page 1 gives false whatever the subscription state; page 0 gives
                    // true only when subscribed.
                    boolean z = i == 0 && SubscriptionPrefs.INSTANCE.isSubscribed();
                    recentPopView.setShowRecent(z);
                    recentPopView.setViews();
                }
            }
        });
        ViewPager viewPager3 = (ViewPager) getView().findViewById(R.id.view_pager);
        viewPager3.setCurrentItem(((Number) this.initialPage.getValue()).intValue());
        RecentPopView recentPopView = (RecentPopView) getView().findViewById(R.id.view_recent_pop);
        boolean z = false;
        // Applies the same page-0-and-subscribed rule directly to the starting page instead of
        // waiting for the listener.
        if (((Number) this.initialPage.getValue()).intValue() == 0 && SubscriptionPrefs.INSTANCE.isSubscribed()) {
            z = true;
        }
        recentPopView.setShowRecent(z);
        recentPopView.setViews();
        // setupWithViewPager ties the tabs to the pager; then every tab is removed and three are
        // added in index order.
        if (isAdded()) {
            ((TabLayout) getView().findViewById(R.id.tab_layout)).setupWithViewPager((ViewPager) getView().findViewById(R.id.view_pager));
            ((TabLayout) getView().findViewById(R.id.tab_layout)).removeAllTabs();
            ((TabLayout) getView().findViewById(R.id.tab_layout)).addTab(((TabLayout) getView().findViewById(R.id.tab_layout)).newTab().setText(getString(R.string.frag_plan)));
            // French, Italian and Spanish use the course title for this tab
            String string = Arrays.asList("fr", "it", "es").contains(Languages.INSTANCE.getCurrentLocale().getLanguage()) ? getString(R.string.course) : getString(R.string.workouts_in_discover);
            ((TabLayout) getView().findViewById(R.id.tab_layout)).addTab(((TabLayout) getView().findViewById(R.id.tab_layout)).newTab().setText(string));
            ((TabLayout) getView().findViewById(R.id.tab_layout)).addTab(((TabLayout) getView().findViewById(R.id.tab_layout)).newTab().setText(getString(R.string.td_exercise)));
            Activity activity = getMActivity();
            TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout);
            TabStyler.INSTANCE.setupTabs(activity, tabLayout, 0);
            // getTabAt returns null for an out-of-range position, so the null check skips
            // selection in that case.
            TabLayout.Tab currentTab = tabLayout.getTabAt(((Number) this.initialPage.getValue()).intValue());
            if (currentTab != null) {
                currentTab.select();
            }
            ((TabLayout) getView().findViewById(R.id.tab_layout)).addOnTabSelectedListener(new TabSelectedListener(this));
        }
    }

    @Override
    public void initData() {
        SubscriptionPrefs.INSTANCE.isSubscribed();
    }

    @Override
    public void onSupportVisible() {
        // The delegate is notified first; the pop views are refreshed only while the fragment is
        // added.
        this.mDelegate.onSupportVisible();
        if (isAdded()) {
            SubscriptionPrefs.INSTANCE.isSubscribed();
            ((GiftPopView) getView().findViewById(R.id.gift_pop)).refreshIfLoaded();
            ((RecentPopView) getView().findViewById(R.id.view_recent_pop)).setViews();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_discover;
    }

    /**
     * i must be 0 to 2, or index.get throws. Calling onSupportVisible directly means, for example,
     * that selecting page 1 makes DisWorkoutsFragment launch its resume action and check
     * pendingWorkoutId.
     */
    public final void selectPage(int i) {
        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        viewPager.setCurrentItem(i);
        Fragment cVar = this.index.get(i);
        if (cVar instanceof WorkoutSupportFragment) {
            ((WorkoutSupportFragment) cVar).onSupportVisible();
        }
    }

    /**
     * Pages come straight from index, so the pager shows the prebuilt child instances in list
     * order.
     */
    public final class DisFragmentAdapter extends FragmentPagerAdapter {
        public DisFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Object obj = DiscoverFragment.getIndex(DiscoverFragment.this).get(i);
            return (Fragment) obj;
        }

        @Override
        public int getCount() {
            return DiscoverFragment.getIndex(DiscoverFragment.this).size();
        }
    }
}
