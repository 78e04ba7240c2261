// Stands for Fragmentation (me.yokeyword:fragmentationx), not served by the registry: the fragment
// side of fragment navigation (its fragment delegate; visibility callbacks, child root loading,
// show/hide, start, pop, results).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportDelegate {
    /** Whether the fragment is visible to the user (resumed, shown, and its parent visible). */
    public static final class VisibleState {
        public boolean visible;
        boolean lazyInitDone;
    }

    public final Fragment fragment;
    private final ISupportFragment support;
    public FragmentActivity fragmentActivity;
    /** Extra arguments handed to an existing instance when a SINGLETOP/SINGLETASK start reuses it. */
    public Bundle newBundle;
    private FragmentAnimator fragmentAnimator;
    private final VisibleState visibleState = new VisibleState();
    private Bundle savedState;

    public SupportDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extend Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public VisibleState supportVisibleState() {
        return visibleState;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator animator) {
        fragmentAnimator = animator;
    }

    // ---- lifecycle, forwarded by the fragment

    public void attach(Activity activity) {
        // Any FragmentActivity is accepted here, unlike Fragmentation, which throws when the
        // activity does not implement ISupportActivity.
        fragmentActivity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        getFragmentAnimator();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        View view = fragment.getView();
        if (view != null && view.getBackground() == null && fragmentActivity instanceof ISupportActivity) {
            int background = ((ISupportActivity) fragmentActivity).getSupportDelegate().getDefaultFragmentBackground();
            if (background != 0) view.setBackgroundResource(background);
        }
        final Bundle state = savedInstanceState;
        // Transitions run without animation, so the enter animation ends at once.
        TransactionDelegate.post(() -> {
            if (fragment.isAdded()) support.onEnterAnimationEnd(state);
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the hidden flag is written, and this delegate never reads it back, so a restored
        // fragment is not hidden again as it is in Fragmentation.
        outState.putBoolean("fragmentation_state_save_status", fragment.isHidden());
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // This always gives null, so the FragmentAnimator is kept but never played, unlike
        // Fragmentation, which builds enter and exit animations from it.
        return null;
    }

    public void onResume() {
        refreshVisible();
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        refreshVisible();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) refreshVisible();
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
        if (fragment.isRemoving()) TransactionDelegate.deliverResult(support);
    }

    // ---- hooks the fragment may override; the defaults do nothing

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    /** A back press offered to the fragment; the default does not consume it. */
    public void onBackPressed() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        if (fragmentActivity instanceof ISupportActivity) {
            return ((ISupportActivity) fragmentActivity).getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    // ---- visibility

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ISupportFragment) return ((ISupportFragment) parent).isSupportVisible();
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    void refreshVisible() {
        dispatchVisible(fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint() && parentVisible());
    }

    private void dispatchVisible(boolean visible) {
        if (visibleState.visible == visible) return;
        visibleState.visible = visible;
        if (visible) {
            if (!visibleState.lazyInitDone) {
                visibleState.lazyInitDone = true;
                support.onLazyInitView(savedState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment) {
                SupportDelegate delegate = ((ISupportFragment) child).getSupportDelegate();
                if (visible) delegate.refreshVisible(); else delegate.dispatchVisible(false);
            }
        }
    }

    // ---- navigation

    private FragmentManager parentManager() {
        return fragment.getParentFragmentManager();
    }

    private FragmentManager childManager() {
        return fragment.getChildFragmentManager();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(parentManager(), support);
    }

    public void enqueueAction(Runnable runnable) {
        TransactionDelegate.post(runnable);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        TransactionDelegate.loadRootFragment(childManager(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(childManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHideFragment(childManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(parentManager(), support, toFragment, -1, launchMode, false, true);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(parentManager(), support, toFragment, requestCode, ISupportFragment.STANDARD, false, true);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(parentManager(), support, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.startWithPopTo(parentManager(), support, toFragment, targetFragmentClass.getName(), includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        TransactionDelegate.start(parentManager(), support, toFragment, -1, ISupportFragment.STANDARD, true, addToBackStack);
    }

    public void pop() {
        TransactionDelegate.pop(parentManager());
    }

    public void popChild() {
        TransactionDelegate.pop(childManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, Integer.MAX_VALUE);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored here; Fragmentation uses it for the pop animation.
        TransactionDelegate.popTo(parentManager(), targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, Integer.MAX_VALUE);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored here, as in popTo.
        TransactionDelegate.popTo(childManager(), targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable);
    }
}
