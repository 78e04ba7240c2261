// Stands for Fragmentation (me.yokeyword:fragmentationx), not served by the registry: a Fragment
// driven by a SupportDelegate (visibility callbacks, start, pop, back).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    final SupportDelegate mDelegate = new SupportDelegate(this);
    protected AppCompatActivity _mActivity;

    @Override
    public SupportDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mDelegate.attach(activity);
        _mActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isSupportVisible() {
        return mDelegate.supportVisibleState().visible;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment, STANDARD);
    }

    public void pop() {
        mDelegate.pop();
    }
}
