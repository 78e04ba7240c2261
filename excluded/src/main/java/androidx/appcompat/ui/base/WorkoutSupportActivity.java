package androidx.appcompat.ui.base;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Iterator;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import n.b.a.a_2;
import n.b.a.b.e_2;
import n.b.a.c_2;
import n.b.a.d_2;
import n.b.a.j_2;
import n.b.a.p_2;

/**
 * Activity base that hands fragment navigation, animation and back handling to its support
 * delegate.
 */
public abstract class WorkoutSupportActivity extends BaseObserverActivity implements c_2 {
    public final j_2 mDelegate = new j_2(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the delegate flag is false, touches are swallowed by returning true without
        // dispatching them to any view.
        return !this.mDelegate.d ? true : super.dispatchTouchEvent(ev);
    }

    public a_2 extraTransaction() {
        a_2 transaction = this.mDelegate.a();
        return transaction;
    }

    public final <T extends d_2> T findFragment(Class<T> fragmentClass) {
        return e.t.g.a.a_2.a(this.getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        FragmentAnimator animator = this.mDelegate.f.a();
        return animator;
    }

    @Override
    public j_2 getSupportDelegate() {
        return this.mDelegate;
    }

    public final d_2 getTopFragment() {
        d_2 topFragment = e.t.g.a.a_2.b(this.getSupportFragmentManager());
        return topFragment;
    }

    @Override
    public String[] listEvents() {
        // Subscribes to no events by default; subclasses override this to receive events through
        // onEvent.
        return new String[0];
    }

    public final void loadMultipleRootFragment(@IdRes int containerId, int showPosition, @NonNull d_2... toFragments) {
        j_2 delegate = this.mDelegate;
        // The varargs array is copied so later changes to the caller's array do not reach the
        // delegate.
        d_2[] fragments = Arrays.copyOf(toFragments, toFragments.length);
        delegate.e_4.a(delegate.b(), containerId, showPosition, fragments);
    }

    public final void loadRootFragment(int containerId, @NonNull d_2 toFragment) {
        // Defaults: added to the back stack, without animation.
        this.loadRootFragment(containerId, toFragment, true, false);
    }

    @Override
    public void onBackPressed() {
        j_2 delegate = this.mDelegate;
        // Back is queued through the delegate's action queue so it runs in order with pending
        // fragment transactions.
        delegate.e_4.d.a(new n.b.a.i_2(delegate, 3));
    }

    @Override
    public void onBackPressedSupport() {
        this.mDelegate.f();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The delegate is set up before super.onCreate, so it is ready before anything
        // super.onCreate starts.
        this.mDelegate.a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = this.mDelegate.g();
        return animator;
    }

    @Override
    public void onDestroy() {
        // The sensor listener is unregistered before super.onDestroy so it does not outlive the
        // activity; a null manager means it was never registered.
        e_2 sensorListener = this.mDelegate.h;
        SensorManager sensorManager = sensorListener.b;
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(@NonNull String event, @NonNull Object... args) {
        // No events are handled by default.
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, once the activity has finished its own post-create work.
        this.mDelegate.b(savedInstanceState);
    }

    public final void pop() {
        j_2 delegate = this.mDelegate;
        delegate.e_4.a(delegate.b());
    }

    public final void popTo(@NonNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Same as the three-argument popTo but with no runnable to run after the pop.
        this.mDelegate.a(targetFragmentClass, includeTargetFragment, (Runnable) null);
    }

    public void post(@NonNull Runnable runnable) {
        this.mDelegate.e_4.a(runnable);
    }

    public final void replaceFragment(@NonNull d_2 toFragment, boolean addToBackStack) {
        this.mDelegate.a(toFragment, addToBackStack);
    }

    public final void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        this.mDelegate.g = backgroundRes;
    }

    public void setFragmentAnimator(@NonNull FragmentAnimator fragmentAnimator) {
        j_2 delegate = this.mDelegate;
        // The new animator is kept for fragments added later, then pushed to the fragments already
        // present.
        delegate.f = fragmentAnimator;
        Iterator iterator = delegate.b().getFragments().iterator();

        d_2 fragment;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof d_2) {
                fragment = (d_2) item;
                p_2 supportDelegate = fragment.getSupportDelegate();
                // Only fragments whose delegate flag v is set take the new animator; each gets its
                // own instance from fragmentAnimator.a().
                if (supportDelegate.v) {
                    supportDelegate.c = fragmentAnimator.a();
                    n.b.a.d.a.c_2 animatorHolder = supportDelegate.d;
                    // The holder may not exist yet, so the stored animator is still applied when
                    // it is created.
                    if (animatorHolder != null) {
                        animatorHolder.a(supportDelegate.c);
                    }
                }
            }
        }
    }

    public final void showHideFragment(@NonNull d_2 showFragment) {
        this.mDelegate.a(showFragment, null);
    }

    public final void start(@NonNull d_2 toFragment) {
        // Launch mode 0 is the default start.
        this.start(toFragment, 0);
    }

    public final void startForResult(@NonNull d_2 toFragment, int requestCode) {
        j_2 delegate = this.mDelegate;
        // The request code travels with the transaction; the trailing 0 and 1 are passed through
        // unchanged.
        delegate.e_4.a(delegate.b(), delegate.c(), toFragment, requestCode, 0, 1);
    }

    public final void startWithPop(@NonNull d_2 toFragment) {
        j_2 delegate = this.mDelegate;
        delegate.e_4.c(delegate.b(), delegate.c(), toFragment);
    }

    public final void startWithPopTo(@NonNull d_2 toFragment, @NonNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        j_2 delegate = this.mDelegate;
        // The target is matched by class name; includeTargetFragment decides whether the target
        // itself is popped too.
        delegate.e_4.a(delegate.b(), delegate.c(), toFragment, targetFragmentClass.getName(), includeTargetFragment);
    }

    public final void loadRootFragment(@IdRes int containerId, @NonNull d_2 toFragment, boolean addToBackStack, boolean allowAnim) {
        this.mDelegate.a(containerId, toFragment, addToBackStack, allowAnim);
    }

    public final void popTo(@NonNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NonNull Runnable afterPopTransactionRunnable) {
        this.mDelegate.a(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public final void showHideFragment(@NonNull d_2 showFragment, @NonNull d_2 hideFragment) {
        j_2 delegate = this.mDelegate;
        delegate.e_4.b(delegate.b(), showFragment, hideFragment);
    }

    public final void start(@NonNull d_2 toFragment, int launchMode) {
        this.mDelegate.a(toFragment, launchMode);
    }

    public final void popTo(@NonNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NonNull Runnable afterPopTransactionRunnable, int popAnim) {
        j_2 delegate = this.mDelegate;
        // Uses popAnim for the pop; the other popTo overloads leave the choice to the delegate.
        delegate.e_4.a(targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable, delegate.b(), popAnim);
    }

}
