/*
 * When an animation ends, clears the listener on the back icon's view animator and hides the icon.
 * The view keeps its space because it is made invisible, not gone. Any exception is printed and
 * ignored.
 */
package lanronia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity

class HideBackIconListener(private val activity: LanroNiaFeedBackActivity) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        try {
            // A view's animator keeps its listener across later animate() calls, so clearing it
            // stops this hide from running again.
            activity.findViewById<ImageView>(R.id.iv_back).animate().setListener(null)
            activity.findViewById<ImageView>(R.id.iv_back)
                .setVisibility(View.INVISIBLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
