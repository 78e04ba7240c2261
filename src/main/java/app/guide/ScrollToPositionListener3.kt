package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideWorkoutTimeFragment

class ScrollToPositionListener3(private val fragment: GuideWorkoutTimeFragment, private val targetPosition: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(targetPosition)
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).alpha = 1f
        fragment.requireView().findViewById<View>(R.id.animateView).alpha = 0f
        fragment.animatorSet = null
    }
}
