/*
 * Home screen with a banner header over a two-page pager: an introduction page and a plan page
 * that stays locked until the user is subscribed. Subscription state and the current plan id are
 * read when data is initialised and again whenever the fragment becomes visible. Those values
 * drive the pager lock, a mask over the plan tab, the banner image, and a data load launched on
 * the fragment's own IO coroutine scope. Scrolling between the pages cross-fades the header,
 * fading the day-count text out while the progress text and bar fade in, and bindProgramInfo fills
 * that header from a loaded plan.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import app.util2.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.ui.base.BaseMainFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.IndexPlanFragment;

import com.google.android.material.tabs.TabLayout;

import workout.data.WorkoutPlan;
import fitness.app.home.workout.training.shared.ui.action.IndexAdapterInitializer;
import fitness.app.home.workout.training.shared.ui.action.IndexInitialPageRunnable;
import fitness.app.home.workout.training.shared.ui.action.IndexInstructionListener;
import fitness.app.home.workout.training.shared.ui.action.IndexLoadDataBlock;
import fitness.app.home.workout.training.shared.ui.action.IndexMaxDaysInitializer;
import fitness.app.home.workout.training.shared.ui.action.IndexMoreClickListener;
import fitness.app.home.workout.training.shared.ui.action.IndexPagerCallback;
import fitness.app.home.workout.training.shared.ui.action.IndexPlanTabMaskClickListener;
import fitness.app.home.workout.training.shared.ui.action.IndexSelectPageRunnable;
import fitness.app.home.workout.training.shared.ui.action.IndexTabSelectedListener;
import app.fitness.helper.FitnessHelper;
import app.util2.TabStyler;

import com.zaldadex.workout.framework.data.WorkoutSp;
import app.subscription.SubscriptionPrefs;
import com.cylalor.workouthelper.utils.WorkoutProgressSp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class IndexFragment extends BaseMainFragment implements CoroutineScope {

    /**
     * Backs getCoroutineContext, so coroutines launched with this fragment as their scope run on
     * it; onDestroy cancels it.
     */
    public final CoroutineScope scope = AppUtils.createIoScope();
    /**
     * Holds the current plan id from WorkoutSp. It selects the banner cover and the completed-day
     * count, and onSupportVisible refreshes it.
     */
    public long startTime = WorkoutSp.INSTANCE.getCurrPlanId();

    public final IndexInstructionFragment instructionFragment = IndexInstructionFragment.newInstance();
    public final IndexPlanFragment planFragment = IndexPlanFragment.newInstance();
    /**
     * Page list for the adapter, filled in initView in page order: index 0 is the introduction and
     * index 1 is the plan.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Base offset mixed into the scroll fraction in onPageScrolled. This class never assigns it,
     * and at its default of 0 the scroll fraction passes through unchanged.
     */
    public float pageOffset;
    public final Lazy maxDays = LazyKt.lazy(new IndexMaxDaysInitializer(this));
    public boolean planUnlocked;
    /**
     * Built on the first getValue(); the adapter is first requested when it is attached to the
     * pager in initView.
     */
    public final Lazy pagerAdapter = LazyKt.lazy(new IndexAdapterInitializer(this));

    @Override
    public int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    public void initData() {
        planUnlocked = SubscriptionPrefs.INSTANCE.isSubscribed();

        loadData();
    }

    @Override
    public void initView() {
        AppUtils.addStatusBarPaddingAndHeight(getView().findViewById(R.id.ly_top), false);
        // A locked plan page is guarded in two ways: swiping is turned off, and a visible mask
        // covers the plan tab, whose clicks go to IndexPlanTabMaskClickListener.
        if (!planUnlocked) {
            ((IndexViewPager) getView().findViewById(R.id.view_pager)).setCanScroll(false);

            View viewPlanTabMask = getView().findViewById(R.id.view_plan_tab_mask);
            viewPlanTabMask.setVisibility(View.VISIBLE);
        }
        getView().findViewById(R.id.view_plan_tab_mask).setOnClickListener(new IndexPlanTabMaskClickListener(this));
        ((IndexViewPager) getView().findViewById(R.id.view_pager)).setup(planUnlocked, new IndexPagerCallback(this));
        // The list must be filled before the adapter is attached, because getCount reads its size.
        fragments.add(instructionFragment);
        fragments.add(planFragment);
        IndexViewPager viewPager = (IndexViewPager) getView().findViewById(R.id.view_pager);
        viewPager.setAdapter((IndexFragmentAdapter) pagerAdapter.getValue());

        ((IndexViewPager) getView().findViewById(R.id.view_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 0 means the pager is between page 0 and page 1, the only pair there is.
                // With pageOffset 0 and positionOffset 0.4, x is 0.4; with pageOffset 0.2 and
                // positionOffset 0.5, x is 0.2 + 0.5 × 0.8 = 0.6.
                if (position == 0) {
                    float x = (pageOffset + (positionOffset * (1 - pageOffset)));
                    applyBannerAlpha(x, positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }

        });
        ((IndexViewPager) getView().findViewById(R.id.view_pager)).post(new IndexInitialPageRunnable(this));

        // setupWithViewPager fills the tabs from the adapter titles. They are then removed and
        // replaced by new tabs with the same titles before TabStyler.setupTabs runs on the layout.
        // The block is skipped when the fragment is detached, since getString and getMActivity
        // need the activity.
        if (isAdded()) {
            ((TabLayout) getView().findViewById(R.id.tab_layout)).setupWithViewPager((IndexViewPager) getView().findViewById(R.id.view_pager));
            ((TabLayout) getView().findViewById(R.id.tab_layout)).removeAllTabs();

            ((TabLayout) getView().findViewById(R.id.tab_layout)).addTab(((TabLayout) getView().findViewById(R.id.tab_layout)).newTab().setText(getString(R.string.introduction)));

            ((TabLayout) getView().findViewById(R.id.tab_layout)).addTab(((TabLayout) getView().findViewById(R.id.tab_layout)).newTab().setText(getString(R.string.frag_plan)));

            TabStyler.INSTANCE.setupTabs(getMActivity(), (TabLayout) getView().findViewById(R.id.tab_layout), 0);


            ((TabLayout) getView().findViewById(R.id.tab_layout)).addOnTabSelectedListener(new IndexTabSelectedListener(this));
        }
        ((ImageView) getView().findViewById(R.id.iv_banner_top)).setImageResource(FitnessHelper.instanceD.getPlanCoverRes(startTime));
        // The instruction page reports back through this listener, which is built with this
        // fragment.
        instructionFragment.setListener(new IndexInstructionListener(this));

        ((ImageView) getView().findViewById(R.id.iv_more)).setOnClickListener(new IndexMoreClickListener(this));
    }

    public final void loadData() {
        // Runs IndexLoadDataBlock on this fragment's scope. It is called from initData and again
        // from every onSupportVisible, so each visit reloads the data.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IndexLoadDataBlock(this, null));
    }

    @Override
    public void onDestroy() {
        // Cancels the IO scope, so a load still running is stopped as the fragment is destroyed.
        AppUtils.cancelScope(this, null);
        super.onDestroy();
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();

        // The delegate still receives the visibility event when the fragment is detached; only the
        // refresh below needs views and resources.
        if (!isAdded()) return;

        planUnlocked = SubscriptionPrefs.INSTANCE.isSubscribed();
        ((IndexViewPager) getView().findViewById(R.id.view_pager)).setPlanUnlocked(planUnlocked);

        View viewPlanTabMask = getView().findViewById(R.id.view_plan_tab_mask);
        viewPlanTabMask.setVisibility(planUnlocked ? View.GONE : View.VISIBLE);

        startTime = WorkoutSp.INSTANCE.getCurrPlanId();
        ((ImageView) getView().findViewById(R.id.iv_banner_top)).setImageResource(FitnessHelper.instanceD.getPlanCoverRes(startTime));
        loadData();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    public final class IndexFragmentAdapter extends FragmentPagerAdapter {

        public IndexFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances each time, so the order of the list fixes which page is
            // which.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.introduction);
                case 1:
                    return getString(R.string.frag_plan);
                // Any position past 1 also gets the plan title.
                default:
                    return getString(R.string.frag_plan);
            }
        }
    }

    public final void bindProgramInfo(WorkoutPlan planData) {
        // A null plan leaves the header unchanged.
        if (planData != null) {
            TextView tvTitle = (TextView) getView().findViewById(R.id.tv_title);
            tvTitle.setText(planData.getTitle());
            TextView tvMaxDay = (TextView) getView().findViewById(R.id.tv_max_day);
            // The plan level serves both as the program length in days and as the progress
            // maximum.
            tvMaxDay.setText(getString(R.string.x_days_program, String.valueOf(planData.getLevel())));

            int max = planData.getLevel();
            int progress = WorkoutProgressSp.getCompletedDayCount(startTime);

            TextView tvProgress = (TextView) getView().findViewById(R.id.tv_progress_top);
            tvProgress.setText(getString(R.string.achievement_combo, progress + "/" + max));
            ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar_top);
            // Float division gives a whole percent: 7 of 28 days sets 25. With a level of 0 the
            // division does not throw; the cast gives 0 when progress is 0 and Integer.MAX_VALUE
            // otherwise.
            progressBar.setProgress((int) ((float) progress * 100 / max));
            IndexViewPager viewPager = (IndexViewPager) getView().findViewById(R.id.view_pager);
            int currentItem = viewPager.getCurrentItem();
            // Sets the same text and bar alphas that applyPageAlpha gives for the current page,
            // and leaves the banner image untouched.
            if (currentItem == 0) {
                TextView tvMaxDay2 = (TextView) getView().findViewById(R.id.tv_max_day);
                tvMaxDay2.setAlpha(1f);
                TextView tvProgress2 = (TextView) getView().findViewById(R.id.tv_progress_top);
                tvProgress2.setAlpha(0f);
                ProgressBar progressBar2 = (ProgressBar) getView().findViewById(R.id.progress_bar_top);
                progressBar2.setAlpha(0f);
            } else {
                TextView tvMaxDay3 = (TextView) getView().findViewById(R.id.tv_max_day);
                tvMaxDay3.setAlpha(0f);
                TextView tvProgress3 = (TextView) getView().findViewById(R.id.tv_progress_top);
                tvProgress3.setAlpha(1f);
                ProgressBar progressBar3 = (ProgressBar) getView().findViewById(R.id.progress_bar_top);
                progressBar3.setAlpha(1f);
            }
        }
    }

    public final void selectPage(int position) {
        if (!isAdded()) {
            return;
        }

        // Subscription is re-read here rather than taken from the cached flag. A request for page
        // 0 passes through, and page 1 becomes 0 while locked; the change is posted to the pager's
        // queue.
        planUnlocked = SubscriptionPrefs.INSTANCE.isSubscribed();
        // The plan page cannot be opened while it is locked
        int p = (planUnlocked || position != 1) ? position : 0;

        ((IndexViewPager) getView().findViewById(R.id.view_pager)).post(new IndexSelectPageRunnable(this, p));
    }

    public final void applyBannerAlpha(float offset, float offsetPercent) {
        ImageView ivBannerTop = (ImageView) getView().findViewById(R.id.iv_banner_top);
        // Banner alpha falls linearly from 0.5 at offset 0 to 0.25 at offset 1; at offset 0.4 it
        // is 0.5 × 0.8 = 0.4.
        ivBannerTop.setAlpha((float) (0.5f * (1 - offset * 0.5f)));

        // The day-count text fades out as the progress text and bar fade in by the same amount, so
        // their alphas sum to 1; at offsetPercent 0.4 they are 0.6 and 0.4.
        float alpha = 1 - offsetPercent;

        TextView tvMaxDay = (TextView) getView().findViewById(R.id.tv_max_day);
        tvMaxDay.setAlpha(alpha);
        TextView tvProgressTop = (TextView) getView().findViewById(R.id.tv_progress_top);
        tvProgressTop.setAlpha(1 - alpha);
        ProgressBar progressBarTop = (ProgressBar) getView().findViewById(R.id.progress_bar_top);
        progressBarTop.setAlpha(1 - alpha);
    }

    public static final void applyPageAlpha(IndexFragment fragment, int position) {
        // Snaps to the two scroll endpoints. Page 0 gives banner 0.5, day count 1 and progress 0;
        // any other page gives banner 0.25, day count 0 and progress 1.
        if (position == 0) {
            fragment.applyBannerAlpha(0.0F, 0.0F);
        } else {
            fragment.applyBannerAlpha(1.0F, 1.0F);
        }
    }

    /**
     * Stores the requested page under the key child_page in the arguments.
     */
    public static final IndexFragment newInstance(int page) {
        IndexFragment fragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("child_page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

}
