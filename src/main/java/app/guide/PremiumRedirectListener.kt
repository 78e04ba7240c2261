package app.guide

import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager

class PremiumRedirectListener(
    private val fragment: IndexFragment
) : IndexViewPager.SwipeListener {
    override fun onSwipe() {
        PremiumActivity.launch(fragment.requireActivity(), 2)
    }
}
