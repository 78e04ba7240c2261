/*
 * Builds a reveal animation for a View that implements RevealCallbacks. It plays two animators
 * together: one moves the view's RevealInfo property to the target center and radius, and the
 * other clips the view with a platform circular reveal.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class RevealAnimations {

    public static Animator createRevealAnimator(RevealCallbacks revealCallbacks, float x, float y,
            float radius) {
        ObjectAnimator outerAnimation =
                ObjectAnimator.ofObject(revealCallbacks, RevealCallbacks.RevealProperties.REVEAL_INFO,
                        RevealCallbacks.RevealEvaluator.INSTANCE,
                        new RevealCallbacks.RevealInfo[] {new RevealCallbacks.RevealInfo(x, y, radius)});

        // The current RevealInfo gives the circular reveal its start radius, so callers must set
        // it before this call.
        RevealCallbacks.RevealInfo revealInfo = revealCallbacks.getRevealInfo();

        if (revealInfo == null) {
            throw new IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this.");
        }

        // The center is cast to int, so an x of 10.7 becomes 10. revealCallbacks must be a View,
        // or this cast throws.
        Animator innerAnimation = ViewAnimationUtils.createCircularReveal((View) revealCallbacks,
                (int) x,
                (int) y,
                revealInfo.radius,
                radius);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[] {outerAnimation, innerAnimation});
        return set;
    }
}
