package app.workouthistory

import com.zaldadex.workout.data.model.WeekWorkoutsInfo

/**
 * Applies one loaded batch of weeks on the fragment side.
 */
internal class WeekLoadResultAction(private val parent: LoadWeekWorkoutsAction, private val workouts: List<WeekWorkoutsInfo>, val moreWeeks: List<WeekWorkoutsInfo>) : (WorkoutHistoryFragment) -> Unit {
    override fun invoke(it: WorkoutHistoryFragment) {
        // An empty batch means no more weeks, so loading ends instead of completing.
        if (workouts.size > 0) {
            // The raw weeks are kept so the next page starts after the last of them.
            WorkoutHistoryFragment.getOriginalDataList(parent.fragment).addAll(moreWeeks)
            parent.fragment.adapter.addData(workouts)
            parent.fragment.adapter.loadMoreComplete()
        } else {
            parent.fragment.adapter.loadMoreEnd(true)
        }
    }
}
