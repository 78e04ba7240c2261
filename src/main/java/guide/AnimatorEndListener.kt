package guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * An animator listener that acts only when the animation ends. Kotlin callers override
 * onAnimationEnd; Java callers override onEnd, which the default onAnimationEnd calls.
 */
abstract class AnimatorEndListener : AnimatorListenerAdapter() {
    /**
     * A Kotlin override that does not call super replaces this method, and onEnd then never runs.
     */
    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }

    open fun onEnd(animator: Animator) {}
}
