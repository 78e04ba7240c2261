/*
 * Applies a finished page load to the history fragment. It either appends the new weeks to the
 * original list and their items to the adapter, or tells the adapter that nothing more is coming.
 */
package app.workouthistory

import app.workout.list.BaseMultiItem
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

internal class WeekLoadResultAction(private val parent: LoadWeekWorkoutsAction, private val workouts: List<BaseMultiItem>, val moreWeeks: List<WeekWorkoutsInfo>) : (WorkoutHistoryFragment) -> Unit {
    override fun invoke(it: WorkoutHistoryFragment) {
        // An empty item list ends paging with loadMoreEnd(true); otherwise loadMoreComplete lets
        // the adapter request again when the end nears.
        if (workouts.size > 0) {
            WorkoutHistoryFragment.getOriginalDataList(parent.fragment).addAll(moreWeeks)
            parent.fragment.getAdapter().addData(workouts)
            parent.fragment.getAdapter().loadMoreComplete()
        } else {
            parent.fragment.getAdapter().loadMoreEnd(true)
        }
    }
}
