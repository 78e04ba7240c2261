/*
 * Reloads the history list after a refresh. It scrolls to the top, turns on paging for large
 * lists, swaps in the fragment's data list, redraws the calendar header and emits
 * daily_summary_refresh on the EventBus. All of this runs only when the RecyclerView is found.
 */
package app.workouthistory

import androidx.recyclerview.widget.RecyclerView
import eventbus.EventBus
import coach.leap.fitness.home.workout.training.R

internal class ListSetupAction(val holder: CalendarRefreshAction) : (WorkoutHistoryFragment) -> Unit {
    override fun invoke(it: WorkoutHistoryFragment) {
        holder.fragment.getRootView.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            // scrollToPosition(0) runs before the data is replaced.
            scrollToPosition(0)
            // Uses the same 30-item threshold and preload distance of three as the calendar setup,
            // so a list of 29 items shows without paging.
            if (WorkoutHistoryFragment.getDataList(holder.fragment).size >= 30) {
                holder.fragment.getAdapter().setEnableLoadMore(true)
                holder.fragment.getAdapter().setPreLoadNumber(3)
                holder.fragment.getAdapter().setOnLoadMoreListener(ListLoadMoreListener(this@ListSetupAction), this)
            }
            holder.fragment.getAdapter().setNewData(WorkoutHistoryFragment.getDataList(holder.fragment))
            // Redraws the header kept in rootView2 by CalendarSetupAction2, passing true where the
            // first setup passes false.
            holder.fragment.refreshCalendar(holder.fragment.rootView2, true)
            EventBus.getInstance().emit("daily_summary_refresh")
        }
    }
}
