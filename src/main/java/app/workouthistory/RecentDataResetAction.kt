/*
 * Scrolls the recent-workouts list to the top, then replaces the adapter's data with the
 * fragment's newly loaded recentWorkouts. It does nothing if the RecyclerView is missing, and runs
 * when the newest stored record differs from the one shown.
 */
package app.workouthistory

import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

internal class RecentDataResetAction(val holder: RecentNewWorkoutLoadAction) : (RecentWorkoutsFragment) -> Unit {
    override fun invoke(it: RecentWorkoutsFragment) {
        holder.fragment.getRootView.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            scrollToPosition(0)
            RecentWorkoutsFragment.getRecentAdapter(holder.fragment).setNewData(RecentWorkoutsFragment.getRecentWorkouts(holder.fragment))
        }
    }
}
