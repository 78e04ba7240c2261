package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import androidx.recyclerview.widget.RecyclerView

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.GuideWorkoutOftenFragment

// When the animation ends, moves the list to the position and shows it in place of the animated view
class ScrollToPositionListener2(val fragment: GuideWorkoutOftenFragment, val position: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (fragment.findCachedView(R.id.recycler_view) as RecyclerView).scrollToPosition(position)
        (fragment.findCachedView(R.id.recycler_view) as RecyclerView).setAlpha(1f)
        fragment.findCachedView(R.id.animateView)!!.setAlpha(0f)
        fragment.animatorSet = null
    }
}
