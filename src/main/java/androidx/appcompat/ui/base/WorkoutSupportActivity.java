/*
 * Gives an activity Fragmentation's fragment stack handling by forwarding lifecycle callbacks,
 * back presses, touch dispatch and navigation calls to one SupportActivityDelegate built with this
 * activity. The delegate sees onCreate and onDestroy before the superclass chain, but it sees
 * onPostCreate after the superclass. Convenience overloads fill in defaults, such as a back stack
 * entry with no animation for loadRootFragment or launch mode 0 for start, and then call the full
 * forms. Its event observer hooks listen to no events unless a subclass overrides them.
 */
package androidx.appcompat.ui.base;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class WorkoutSupportActivity extends BaseObserverActivity implements ISupportActivity {
    /**
     * Created during field initialization with this activity, so it already exists when any
     * lifecycle method below runs.
     */
    public final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While fragmentClickable is false, the event is reported as handled and never dispatched,
        // so no view or fragment receives the touch.
        return !this.mDelegate.fragmentClickable ? true : super.dispatchTouchEvent(ev);
    }

    public ExtraTransaction extraTransaction() {
        ExtraTransaction transaction = this.mDelegate.extraTransaction();
        return transaction;
    }

    /**
     * Searches this activity's own support fragment manager, not a child fragment's manager.
     */
    public final <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(this.getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        FragmentAnimator animator = this.mDelegate.getFragmentAnimator();
        return animator;
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return this.mDelegate;
    }

    public final ISupportFragment getTopFragment() {
        ISupportFragment topFragment = SupportHelper.getTopFragment(this.getSupportFragmentManager());
        return topFragment;
    }

    @Override
    public String[] listEvents() {
        // Returns a new empty array on each call, so a subclass that wants events must override
        // this.
        return new String[0];
    }

    public final void loadMultipleRootFragment(@IdRes int containerId, int showPosition, @NonNull ISupportFragment... toFragments) {
        SupportActivityDelegate delegate = this.mDelegate;
        // The varargs array is copied, so later changes the caller makes to its own array do not
        // reach the delegate.
        ISupportFragment[] fragments = Arrays.copyOf(toFragments, toFragments.length);
        delegate.loadMultipleRootFragment(containerId, showPosition, fragments);
    }

    public final void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        // Defaults: the fragment is added to the back stack and no animation is used.
        this.loadRootFragment(containerId, toFragment, true, false);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the delegate: the active fragment first, then onBackPressedSupport.
        this.mDelegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        this.mDelegate.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The delegate is set up with the saved state before super.onCreate. It is therefore ready
        // when the observer chain subscribes and when a subclass's onCreate code runs.
        this.mDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = this.mDelegate.onCreateFragmentAnimator();
        return animator;
    }

    @Override
    public void onDestroy() {
        // The delegate is torn down before super.onDestroy unsubscribes from the event bus.
        this.mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onEvent(@NonNull String event, @NonNull Object... args) {
        // No events are handled by default.
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Unlike onCreate, here the delegate runs after the superclass.
        this.mDelegate.onPostCreate(savedInstanceState);
    }

    public final void pop() {
        this.mDelegate.pop();
    }

    public final void popTo(@NonNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Passes no runnable, so nothing extra runs after the pop.
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment, (Runnable) null);
    }

    public void post(@NonNull Runnable runnable) {
        this.mDelegate.post(runnable);
    }

    public final void replaceFragment(@NonNull ISupportFragment toFragment, boolean addToBackStack) {
        this.mDelegate.replaceFragment(toFragment, addToBackStack);
    }

    public final void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        this.mDelegate.setDefaultFragmentBackground(backgroundRes);
    }

    public void setFragmentAnimator(@NonNull FragmentAnimator fragmentAnimator) {
        this.mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    public final void showHideFragment(@NonNull ISupportFragment showFragment) {
        // This one-argument form names no fragment to hide; the two-argument form below names one.
        this.mDelegate.showHideFragment(showFragment, null);
    }

    public final void start(@NonNull ISupportFragment toFragment) {
        // Uses launch mode 0 through the two-argument form.
        this.start(toFragment, 0);
    }

    public final void startForResult(@NonNull ISupportFragment toFragment, int requestCode) {
        // The request code travels with the transaction.
        this.mDelegate.startForResult(toFragment, requestCode);
    }

    public final void startWithPop(@NonNull ISupportFragment toFragment) {
        this.mDelegate.startWithPop(toFragment);
    }

    public final void startWithPopTo(@NonNull ISupportFragment toFragment, @NonNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        this.mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    public final void loadRootFragment(@IdRes int containerId, @NonNull ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        this.mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnim);
    }

    public final void popTo(@NonNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NonNull Runnable afterPopTransactionRunnable) {
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public final void showHideFragment(@NonNull ISupportFragment showFragment, @NonNull ISupportFragment hideFragment) {
        this.mDelegate.showHideFragment(showFragment, hideFragment);
    }

    /**
     * Both start overloads reach the delegate through this method.
     */
    public final void start(@NonNull ISupportFragment toFragment, int launchMode) {
        this.mDelegate.start(toFragment, launchMode);
    }

    /**
     * Only this popTo overload lets the caller choose the pop animation.
     */
    public final void popTo(@NonNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NonNull Runnable afterPopTransactionRunnable, int popAnim) {
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

}
