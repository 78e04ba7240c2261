package app.guide;

import android.animation.Animator;
import android.view.View;

import display.DensityUtils;
import guide.AnimatorEndListener;

public class ShowViewAnimator implements Runnable {
    public final ExerciseInfoFragment fragment;

    public ShowViewAnimator(ExerciseInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.maskView.animate().alpha(1f).setDuration(300).start();
        ExerciseInfoFragment infoFragment = this.fragment;
        // start below the screen, then slide up into place
        infoFragment.rootLayout.setY(DensityUtils.getScreenHeight(infoFragment.requireActivity()));
        this.fragment.rootLayout.setVisibility(View.VISIBLE);
        AnimatorEndListener localAnimatorEndListener = new AnimatorEndListener() {
            @Override
            public void onEnd(Animator animator) {
                fragment.rootLayout.animate().setListener(null);
            }
        };
        this.fragment.rootLayout.animate().translationY(0f).setDuration(300).setListener(localAnimatorEndListener).start();
    }
}
