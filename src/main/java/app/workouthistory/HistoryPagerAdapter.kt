/*
 * The page count follows the titles array. Position 0 is WorkoutSummaryFragment, 1 is
 * WorkoutHistoryFragment, and every other position is a new RecentWorkoutsFragment.
 */
package app.workouthistory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zaldadex.daily.detail.workouts.WorkoutSummaryFragment

/**
 * fm!! throws at construction when the FragmentManager is null.
 */
class HistoryPagerAdapter(fm: FragmentManager?,private val titles: Array<String>): FragmentPagerAdapter(fm!!) {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]

    }

    override fun getItem(position: Int): Fragment {
        return when(position){
            0 -> WorkoutSummaryFragment()
            1 -> WorkoutHistoryFragment()
            else -> RecentWorkoutsFragment()
        }
    }

}
