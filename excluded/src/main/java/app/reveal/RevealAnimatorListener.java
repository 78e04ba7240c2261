/*
 * Forwards an animator's start and end to the target's onRevealStart and onRevealEnd. A canceled
 * animator still reaches onAnimationEnd.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final RevealCallbacks target;

    @Override
    public void onAnimationEnd(Animator animator) {
        this.target.onRevealEnd();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.target.onRevealStart();
    }

    public RevealAnimatorListener(RevealCallbacks view) {
        this.target = view;
    }
}
