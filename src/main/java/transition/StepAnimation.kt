package transition

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * The slide between two workout steps: in from the right ([isRight]) or the left, over
 * [duration] ms (0 uses [defaultDuration]).
 */
class StepAnimation(duration: Int, isRight: Boolean, defaultDuration: Long) : TranslateAnimation(
    Animation.RELATIVE_TO_PARENT, if (isRight) 1f else -1f,
    Animation.RELATIVE_TO_PARENT, 0f,
    Animation.RELATIVE_TO_PARENT, 0f,
    Animation.RELATIVE_TO_PARENT, 0f
) {
    /**
     * Starts one parent width off to the side (1 is right, -1 is left) and ends in place. Y stays
     * at 0.
     */
    init {
        // A duration of 0 or less falls back to defaultDuration. For example, 0 with a default of
        // 300 gives 300 ms.
        this.duration = if (duration > 0) duration.toLong() else defaultDuration
    }
}
