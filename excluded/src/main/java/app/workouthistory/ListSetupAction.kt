package app.workouthistory

import androidx.recyclerview.widget.RecyclerView
import app.event.EventCenter
import coach.leap.fitness.home.workout.training.R

/**
 * Rebuilds the history list after a refresh and tells listeners the summary changed.
 */
internal class ListSetupAction(val holder: CalendarRefreshAction) : (WorkoutHistoryFragment) -> Unit {
    override fun invoke(it: WorkoutHistoryFragment) {
        holder.fragment.getRootView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            // m0(0) runs before the data is replaced.
            m0(0)
            // Paging only when at least 30 items are present, as in the calendar setup.
            if (WorkoutHistoryFragment.getDataList(holder.fragment).size >= 30) {
                holder.fragment.adapter.setEnableLoadMore(true)
                holder.fragment.adapter.setPreLoadNumber(3)
                holder.fragment.adapter.setOnLoadMoreListener(ListLoadMoreListener(this@ListSetupAction), this)
            }
            holder.fragment.adapter.setNewData(WorkoutHistoryFragment.getDataList(holder.fragment))
            // true marks this as a redraw of the existing header.
            holder.fragment.refreshCalendar(holder.fragment.rootView2, true)
            // Emitted after the list has new data, so listeners see the updated list.
            EventCenter.getInstance().emit("daily_summary_refresh")
        }
    }
}
