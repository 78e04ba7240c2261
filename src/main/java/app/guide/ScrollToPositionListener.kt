/*
 * Listens for the end of an animation, then scrolls the guide fragment's list to the stored
 * position, makes the list fully opaque, hides animateView and clears the fragment's animatorSet
 * reference.
 */
package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideActivityLevelFragment

class ScrollToPositionListener(
    val fragment: GuideActivityLevelFragment,
    val position: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        (fragment.findCachedView(R.id.recycler_view) as RecyclerView).scrollToPosition(position)
        (fragment.findCachedView(R.id.recycler_view) as RecyclerView).alpha = 1f
        // The !! throws if animateView is absent from the layout.
        fragment.findCachedView(R.id.animateView)!!.alpha = 0f
        fragment.animatorSet = null
    }
}
