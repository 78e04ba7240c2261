/*
 * Hosts four tab pages (plan, discover, daily and mine) in one container and switches between them
 * with a bottom bar. initView fills the mFragments array by slot, either by creating the four
 * children or by reusing ones already attached. It then adds four bar items in the same slot order
 * and installs the tab listener. Each show method reveals one slot, hides the slot in
 * mCurrentIndex and moves the bar highlight. None of them assigns mCurrentIndex, so callers must
 * keep it current with setCurrentIndex, and initView must run before any of them.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import common.utils.DpUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.ui.base.BaseMainFragment;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.router.AppRouter;

import com.zaldadex.workout.framework.widget.BottomBar;

import app.fitness.home.workout.main.screen.ui.listener.MainTabSelectedListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import me.yokeyword.fragmentation.ISupportFragment;

import timber.log.Timber;

import workout.lib.data.extra.ExtraKeys;
import app.settings.widget.TabItemView;

public final class MainFragment extends BaseMainFragment {

    /**
     * Slot of the plan page in mFragments, which is also its position in the bottom bar; the
     * static block assigns it 0.
     */
    public static final int TAB_INDEX;
    /**
     * Holds the property reference that getMBottomBar passes to the view delegate when it resolves
     * the bar.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;
    /**
     * Slot numbers for the other pages, in the same order as mFragments and the bar items added in
     * initView.
     */
    public static final int TAB_DISCOVER = 1;
    public static final int TAB_DAILY = 2;
    public static final int TAB_MINE = 3;

    /**
     * Four slots indexed by tab; it stays null until initView runs, and every reader throws
     * UninitializedPropertyAccessException if it is read earlier.
     */
    public BaseMainFragment[] mFragments;

    /**
     * Slot treated as currently visible; every show method hides the fragment at this slot, so a
     * stale value leaves the wrong page on screen.
     */
    public int mCurrentIndex;
    /**
     * Lazy lookup of the view with id bottomBar; the view is found only when getMBottomBar is
     * first read.
     */
    public final ReadOnlyProperty mBottomBarDelegate = DpUtils.bindView(this, R.id.bottomBar);

    static {
        TAB_INDEX = 0;
        // Metadata of the delegated mBottomBar property
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainFragment.class), "mBottomBar", "getMBottomBar()Lcom/zaldadex/workout/framework/widget/BottomBar;");
        // Registers the reference for mBottomBar so that slot 0 of the array can serve as the
        // property key for the delegate.
        Reflection.property1(property);
        $$delegatedProperties = new KProperty[]{property};
        Companion = new Companion(null);
    }

    /**
     * Switches to the daily slot, then starts the workout data detail screen, passing showTip
     * through under "TAG_SHOW_TIP".
     */
    public final void openWorkoutDataDetail(boolean showTip) {
        BaseMainFragment[] baseMainFragmentArr = this.mFragments;
        if (baseMainFragmentArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment2 = baseMainFragmentArr[2];
        if (baseMainFragment2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (baseMainFragmentArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment3 = baseMainFragmentArr[this.mCurrentIndex];
        if (baseMainFragment3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Shows the daily page and hides the one at mCurrentIndex, as showDailyTab does.
        showHideFragment(baseMainFragment2, baseMainFragment3);
        // Keeps the bar highlight on the page that was just shown.
        getMBottomBar().setCurrentItem(2);
        Intent workoutDataDetailIntent = AppRouter.Companion.getInstance().getWorkoutDataDetailIntent(getMActivity());
        workoutDataDetailIntent.putExtra(ExtraKeys.KEY_TYPE, 1);
        workoutDataDetailIntent.putExtra("TAG_SHOW_TIP", showTip);
        // The intent comes from the shared router and is started from the host activity, not from
        // this fragment.
        getMActivity().startActivity(workoutDataDetailIntent);
    }

    /**
     * Only place in this class that changes the visible slot. For example, if it stays 0 after
     * showMineTab, a later showDailyTab hides slot 0 and leaves slot 3 showing.
     */
    public final void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
    }

    /**
     * Forwards page to the discover child before making slot 1 visible and highlighting it.
     */
    public final void showDiscoverTab(int page) {
        BaseMainFragment[] baseMainFragmentArr = this.mFragments;
        if (baseMainFragmentArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment = baseMainFragmentArr[1];
        if (baseMainFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // page has an effect only when slot 1 really holds a DiscoverFragment; otherwise it is
        // dropped and the tab is still shown.
        if (baseMainFragment instanceof DiscoverFragment) {
            ((DiscoverFragment) baseMainFragment).selectPage(page);
        }
        BaseMainFragment[] baseMainFragmentArr2 = this.mFragments;
        if (baseMainFragmentArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment2 = baseMainFragmentArr2[this.mCurrentIndex];
        if (baseMainFragment2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        showHideFragment(baseMainFragment, baseMainFragment2);
        getMBottomBar().setCurrentItem(1);
    }

    /**
     * Same flow as showDiscoverTab, but for the plan slot: page goes to IndexFragment.selectPage.
     */
    public final void showIndexTab(int page) {
        BaseMainFragment[] baseMainFragmentArr = this.mFragments;
        if (baseMainFragmentArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment = baseMainFragmentArr[TAB_INDEX];
        if (baseMainFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (baseMainFragment instanceof IndexFragment) {
            ((IndexFragment) baseMainFragment).selectPage(page);
        }
        BaseMainFragment[] baseMainFragmentArr2 = this.mFragments;
        if (baseMainFragmentArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment2 = baseMainFragmentArr2[this.mCurrentIndex];
        if (baseMainFragment2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        showHideFragment(baseMainFragment, baseMainFragment2);
        getMBottomBar().setCurrentItem(TAB_INDEX);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_main;
    }

    /**
     * Returns the live array itself, so writes by the caller change what the show methods use.
     */
    public final BaseMainFragment[] getFragments() {
        BaseMainFragment[] baseMainFragmentArr = this.mFragments;
        if (baseMainFragmentArr != null) {
            return baseMainFragmentArr;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFragments");
        throw null;
    }

    public final BottomBar getMBottomBar() {
        return (BottomBar) this.mBottomBarDelegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public void initView() {
        // A fresh four-slot array on every call; slots are filled below either from new instances
        // or from the attached children.
        this.mFragments = new BaseMainFragment[4];
        Bundle arguments = getArguments();
        // null when there are no arguments, which later falls back to TAB_INDEX.
        Integer page = arguments != null ? Integer.valueOf(arguments.getInt("page")) : null;
        Bundle arguments2 = getArguments();
        // -1 only when there are no arguments; with arguments but no "child_page" key,
        // Bundle.getInt gives 0.
        int childPage = arguments2 != null ? arguments2.getInt("child_page") : -1;
        // An existing IndexFragment child means the children are already attached, so they are
        // reused to avoid adding duplicates to the container.
        IndexFragment indexFragment = findChildFragment(IndexFragment.class);
        if (indexFragment == null) {
            BaseMainFragment[] baseMainFragmentArr = this.mFragments;
            if (baseMainFragmentArr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragments");
                throw null;
            }
            // -1 means no child page was given: the plan page then opens its page 1 and discover
            // its page 0. Otherwise both get the same value, e.g. child_page 2 gives both page 2.
            baseMainFragmentArr[TAB_INDEX] = IndexFragment.newInstance(childPage == -1 ? 1 : childPage);
            BaseMainFragment[] baseMainFragmentArr2 = this.mFragments;
            if (baseMainFragmentArr2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragments");
                throw null;
            }
            baseMainFragmentArr2[1] = DiscoverFragment.newInstance(childPage == -1 ? 0 : childPage);
            BaseMainFragment[] baseMainFragmentArr3 = this.mFragments;
            if (baseMainFragmentArr3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragments");
                throw null;
            }
            baseMainFragmentArr3[2] = MyDailyFragment.newInstance();
            BaseMainFragment[] baseMainFragmentArr4 = this.mFragments;
            if (baseMainFragmentArr4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragments");
                throw null;
            }
            baseMainFragmentArr4[3] = SettingFragment.Companion.newInstance();
            int defaultPage = page != null ? page.intValue() : TAB_INDEX;
            // Adds all four children to fl_tab_container and shows only defaultPage. The array
            // order here must match the slot numbers the show methods use.
            loadMultipleRootFragment(R.id.fl_tab_container, defaultPage, new ISupportFragment[]{this.mFragments[TAB_INDEX], this.mFragments[1], this.mFragments[2], this.mFragments[3]});
            Timber.d("---defPage=" + page, new Object[0]);
        } else {
            // Reuse path: the children are only looked up and not loaded again. A slot is null if
            // its class is not found as a child.
            this.mFragments[TAB_INDEX] = indexFragment;
            this.mFragments[1] = findChildFragment(DiscoverFragment.class);
            this.mFragments[2] = findChildFragment(MyDailyFragment.class);
            this.mFragments[3] = findChildFragment(SettingFragment.class);
        }
        // Bar items are added in slot order (plan, discover, daily, mine), so a bar position
        // equals an index into mFragments.
        BottomBar bottomBar = getMBottomBar();
        Activity mActivity = getMActivity();
        String string = getString(R.string.frag_plan);
        Intrinsics.checkNotNullExpressionValue((Object) string, "getString(R.string.frag_plan)");
        // toUpperCase() with no locale argument uses the device's default locale for each label.
        String upperCase = string.toUpperCase();
        Intrinsics.checkNotNullExpressionValue((Object) upperCase, "(this as java.lang.String).toUpperCase()");
        // Each item takes grey and white icon, colour and font pairs for its two visual states,
        // plus its upper-cased label.
        BottomBar withPlan = bottomBar.addItem(new TabItemView(mActivity, R.drawable.icon_bbar_plan_g, R.drawable.icon_bbar_plan_w, R.color.gray_888, R.color.white, R.font.barlow_medium, R.font.barlow_bold, upperCase, false));
        Activity mActivity2 = getMActivity();
        String string2 = getString(R.string.tab_discover);
        Intrinsics.checkNotNullExpressionValue((Object) string2, "getString(R.string.tab_discover)");
        String upperCase2 = string2.toUpperCase();
        Intrinsics.checkNotNullExpressionValue((Object) upperCase2, "(this as java.lang.String).toUpperCase()");
        BottomBar withDiscover = withPlan.addItem(new TabItemView(mActivity2, R.drawable.icon_bbar_discover_g, R.drawable.icon_bbar_discover_w, R.color.gray_888, R.color.white, R.font.barlow_medium, R.font.barlow_bold, upperCase2, false));
        Activity mActivity3 = getMActivity();
        String string3 = getString(R.string.daily);
        Intrinsics.checkNotNullExpressionValue((Object) string3, "getString(R.string.daily)");
        String upperCase3 = string3.toUpperCase();
        Intrinsics.checkNotNullExpressionValue((Object) upperCase3, "(this as java.lang.String).toUpperCase()");
        BottomBar withDaily = withDiscover.addItem(new TabItemView(mActivity3, R.drawable.icon_bbar_daily_g, R.drawable.icon_bbar_daily_w, R.color.gray_888, R.color.white, R.font.barlow_medium, R.font.barlow_bold, upperCase3, false));
        Activity mActivity4 = getMActivity();
        String string4 = getString(R.string.mine);
        Intrinsics.checkNotNullExpressionValue((Object) string4, "getString(R.string.mine)");
        String upperCase4 = string4.toUpperCase();
        Intrinsics.checkNotNullExpressionValue((Object) upperCase4, "(this as java.lang.String).toUpperCase()");
        withDaily.addItem(new TabItemView(mActivity4, R.drawable.icon_bbar_me_g, R.drawable.icon_bbar_me_w, R.color.gray_888, R.color.white, R.font.barlow_medium, R.font.barlow_bold, upperCase4, false));
        // The listener receives this fragment, so tab taps can reach its methods.
        getMBottomBar().setOnTabSelectedListener(new MainTabSelectedListener(this));
        BottomBar currentBar = getMBottomBar();
        // Highlights the same page that loadMultipleRootFragment showed, page or else TAB_INDEX.
        // mCurrentIndex is not set here.
        currentBar.setCurrentItem(page != null ? page.intValue() : TAB_INDEX);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // A null data bundle is rejected by Kotlin's parameter check before super is reached.
        if (data == null) {
            Intrinsics.checkNotNullParameter(data, "data");
            throw null;
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Shows slot 2 and hides the one at mCurrentIndex without opening any screen, unlike
     * openWorkoutDataDetail.
     */
    public final void showDailyTab() {
        BaseMainFragment[] baseMainFragmentArr = this.mFragments;
        if (baseMainFragmentArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment = baseMainFragmentArr[2];
        if (baseMainFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        BaseMainFragment[] baseMainFragmentArr2 = this.mFragments;
        if (baseMainFragmentArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment2 = baseMainFragmentArr2[this.mCurrentIndex];
        if (baseMainFragment2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        showHideFragment(baseMainFragment, baseMainFragment2);
        getMBottomBar().setCurrentItem(2);
    }

    /**
     * Shows the settings child in slot 3 and highlights the last bar item.
     */
    public final void showMineTab() {
        BaseMainFragment[] baseMainFragmentArr = this.mFragments;
        if (baseMainFragmentArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment = baseMainFragmentArr[3];
        if (baseMainFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        BaseMainFragment[] baseMainFragmentArr2 = this.mFragments;
        if (baseMainFragmentArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragments");
            throw null;
        }
        BaseMainFragment baseMainFragment2 = baseMainFragmentArr2[this.mCurrentIndex];
        if (baseMainFragment2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        showHideFragment(baseMainFragment, baseMainFragment2);
        getMBottomBar().setCurrentItem(3);
    }

    /**
     * Holds the factory; the marker constructor is only used by the static block.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Stores page and childPage under "page" and "child_page", the keys initView reads. For
         * example, newInstance(1, -1) opens the discover slot with default child pages.
         */
        public final MainFragment newInstance(int page, int childPage) {
            Bundle bundle = new Bundle();
            bundle.putInt("page", page);
            bundle.putInt("child_page", childPage);
            MainFragment mainFragment = new MainFragment();
            mainFragment.setArguments(bundle);
            return mainFragment;
        }
    }
}
