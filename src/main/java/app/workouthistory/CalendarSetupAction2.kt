/*
 * Wires up the calendar view of workout history: optional paging, the adapter, an inflated
 * calendar header and the fragment as click handler.
 */
package app.workouthistory

import android.view.ViewGroup
import coach.leap.fitness.home.workout.training.R

internal class CalendarSetupAction2(val holder: HistoryListHolder) : (WorkoutHistoryFragment) -> Unit {
    override fun invoke(it: WorkoutHistoryFragment) {
        // Does nothing unless isAdded passes, so a fragment that fails it is left untouched.
        if (holder.fragment.isAdded) {
            val fragment = holder.fragment
            // Paging turns on only for 30 or more items. setPreLoadNumber(3) asks for the next
            // page when the list is within three items of its end, and the listener then starts
            // LoadWeekWorkoutsAction.
            if (WorkoutHistoryFragment.getDataList(fragment).size >= 30) {
                fragment.getAdapter().setEnableLoadMore(true)
                fragment.getAdapter().setPreLoadNumber(3)
                fragment.getAdapter().setOnLoadMoreListener(CalendarLoadMoreListener(this), holder.recyclerView)
            }
            holder.recyclerView.adapter = fragment.getAdapter()
            fragment.layoutInflater.let { inflater ->
                fragment.rootView2 = inflater.inflate(R.layout.workouts_history_calender_header, (holder.recyclerView.parent as ViewGroup), false)
                fragment.refreshCalendar(fragment.rootView2, false)
                fragment.getAdapter().addHeaderView(fragment.rootView2)
            }
            // The fragment itself handles both long presses and taps on items.
            fragment.getAdapter().setOnItemLongClickListener(fragment)
            fragment.getAdapter().setOnItemClickListener(fragment)
        }
    }
}
