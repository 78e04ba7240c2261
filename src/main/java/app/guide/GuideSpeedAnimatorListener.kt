package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment

class GuideSpeedAnimatorListener (
    private val fragment: GuideSpeedFragment,
    private val scrollPosition: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .scrollToPosition(scrollPosition)
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).alpha = 1f
        fragment.requireView().findViewById<View>(R.id.animateView).alpha = 0f
    }
}
