/*
 * Fetches more week records in the background, starting after the last one already held. It then
 * hands the built list items and raw weeks to WeekLoadResultAction, which runs only if the
 * fragment is still alive.
 */
package app.workouthistory

import app.workout.stats.RecentWorkoutRepository
import async.WeakCallbacks
import async.WeakHolder

internal class LoadWeekWorkoutsAction(val fragment: WorkoutHistoryFragment) : (WeakHolder<WorkoutHistoryFragment>) -> Unit {
    override fun invoke(asyncContext: WeakHolder<WorkoutHistoryFragment>) {
        val dataList = WorkoutHistoryFragment.getOriginalDataList(fragment)
        // The original list must be non-empty, because its last element is the starting point of
        // the request, made with a count of 30.
        val moreWeeks = RecentWorkoutRepository.getWeekWorkoutsWithDetails(dataList[dataList.size - 1], 30)
        WeakCallbacks.runIfAlive(asyncContext, WeekLoadResultAction(this, WorkoutHistoryFragment.buildItems(fragment, moreWeeks), moreWeeks))
    }
}
