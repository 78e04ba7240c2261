/*
 * Keeps DiscoverFragment's recent-workout popup in step with the pager. On each page selection it
 * sets hasRecentWorkout true only for page 0 with an active subscription, then refreshes the view.
 */
package app.guide

import androidx.viewpager.widget.ViewPager
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.RecentPopView

class RecentPopPageListener(private val fragment: DiscoverFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // requireView throws without a view, so selections before the view is ready are ignored.
        if (!fragment.isFragmentReady()) return
        fragment.requireView().findViewById<RecentPopView>(R.id.view_recent_pop).hasRecentWorkout =
            position == 0 && SubscriptionPrefs.isSubscribed
        fragment.requireView().findViewById<RecentPopView>(R.id.view_recent_pop).refresh()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
