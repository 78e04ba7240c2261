/*
 * Redraws the recent-workouts list with notifyDataSetChanged when the refresh check finds the
 * newest record unchanged.
 */
package app.workouthistory

internal class AdapterNotifyAction(private val holder: RecentNewWorkoutLoadAction) : (RecentWorkoutsFragment) -> Unit {
    override fun invoke(it: RecentWorkoutsFragment) {
        RecentWorkoutsFragment.getRecentAdapter(holder.fragment).notifyDataSetChanged()
    }
}
