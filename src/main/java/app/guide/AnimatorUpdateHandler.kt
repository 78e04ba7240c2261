package app.guide

import android.animation.ValueAnimator
import android.graphics.Color
import com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity
import workout.ui.InfoFragment

/**
 * Handler for animator update callbacks.
 *
 * - Type 0: InfoFragment - updates container background alpha
 * - Any other type: LanroNiaFinishActivity - passes the progress to T(int, int) and calls R() at 100
 */
class AnimatorUpdateHandler(
    private val target: Any,
    private val animationType: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (animationType) {
            0 -> {
                // InfoFragment: Update container background alpha
                val infoFragment = target as InfoFragment
                val progress = animation.animatedValue as Int
                infoFragment.mainContainer.setBackgroundColor(
                    Color.argb(progress, 0, 0, 0)
                )
            }
            else -> {
                // LanroNiaFinishActivity: pass the progress on and call R when it reaches 100
                val activity = target as LanroNiaFinishActivity
                try {
                    val progress = animation.animatedValue as Int
                    activity.updateProgress(progress, 4)

                    val alpha = animation.animatedValue as Int
                    if (alpha == 100) {
                        activity.finishFlow()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
