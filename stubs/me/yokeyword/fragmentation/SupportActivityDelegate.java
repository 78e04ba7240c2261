// Stands for Fragmentation (me.yokeyword:fragmentationx), not served by the registry: the
// activity side of fragment navigation (root loading, start, show/hide, pop, back dispatch).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private int defaultFragmentBackground = 0;
    /** While false, touches are swallowed. */
    public boolean fragmentClickable = true;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extend FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public FragmentManager fragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return !fragmentClickable;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(fragmentManager(), getTopFragment());
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator.copy();
    }

    /** Applies to fragments added later and to the present ones. */
    public void setFragmentAnimator(FragmentAnimator animator) {
        fragmentAnimator = animator;
        // Every support fragment gets a copy, unlike Fragmentation, which replaces only the
        // animators that fragments took from the activity.
        for (Fragment f : fragmentManager().getFragments()) {
            if (f instanceof ISupportFragment) {
                ((ISupportFragment) f).getSupportDelegate().setFragmentAnimator(animator.copy());
            }
        }
    }

    public int getDefaultFragmentBackground() {
        return defaultFragmentBackground;
    }

    public void setDefaultFragmentBackground(int backgroundRes) {
        defaultFragmentBackground = backgroundRes;
    }

    public void post(Runnable runnable) {
        TransactionDelegate.post(runnable);
    }

    /** Offers the back press to the active fragment and its parents, then to the activity. */
    public void onBackPressed() {
        // This runs at once, unlike Fragmentation, which queues it behind pending transactions and
        // first sets fragmentClickable back to true.
        ISupportFragment active = SupportHelper.getActiveFragment(fragmentManager());
        while (active != null) {
            if (active.onBackPressedSupport()) return;
            Fragment parent = ((Fragment) active).getParentFragment();
            active = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        support.onBackPressedSupport();
    }

    /** Pops the back stack while it holds more than one entry, else finishes the activity. */
    public void onBackPressedSupport() {
        if (fragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        TransactionDelegate.loadRootFragment(fragmentManager(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(fragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHideFragment(fragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(fragmentManager(), getTopFragment(), toFragment, -1, launchMode, false, true);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(fragmentManager(), getTopFragment(), toFragment, requestCode, ISupportFragment.STANDARD, false, true);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(fragmentManager(), getTopFragment(), toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.startWithPopTo(fragmentManager(), getTopFragment(), toFragment, targetFragmentClass.getName(), includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        TransactionDelegate.start(fragmentManager(), getTopFragment(), toFragment, -1, ISupportFragment.STANDARD, true, addToBackStack);
    }

    public void pop() {
        TransactionDelegate.pop(fragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, Integer.MAX_VALUE);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored here; Fragmentation uses it for the pop animation.
        TransactionDelegate.popTo(fragmentManager(), targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable);
    }

    private ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(fragmentManager());
    }
}
