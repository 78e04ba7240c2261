package app.workouthistory

import android.view.ViewGroup
import coach.leap.fitness.home.workout.training.R

/**
 * Runs on the fragment once data is ready, wiring the calendar header, paging and clicks.
 */
internal class CalendarSetupAction2(val holder: CalendarSetupAction) : (WorkoutHistoryFragment) -> Unit {
    override fun invoke(it: WorkoutHistoryFragment) {
        // Does nothing unless h0() passes, so a fragment that fails it is left untouched.
        if (holder.fragment.h0()) {
            val fragment = holder.fragment
            // Paging is turned on only when at least 30 items loaded; a shorter list is taken as
            // complete.
            if (WorkoutHistoryFragment.getDataList(fragment).size >= 30) {
                fragment.adapter.setEnableLoadMore(true)
                // Requests the next page when 3 items remain before the end of the list.
                fragment.adapter.setPreLoadNumber(3)
                fragment.adapter.setOnLoadMoreListener(CalendarLoadMoreListener(this), holder.recyclerView)
            }
            // The adapter is attached before the header is added, so the header inflates against
            // the list's parent.
            holder.recyclerView.adapter = fragment.adapter
            (fragment.a0 ?: fragment.J0(null)).let { inflater ->
                fragment.rootView2 = inflater.inflate(R.layout.workouts_history_calender_header, (holder.recyclerView.parent as ViewGroup), false)
                // The calendar is drawn with false here; the list setup redraws it with true.
                fragment.refreshCalendar(fragment.rootView2, false)
                fragment.adapter.addHeaderView(fragment.rootView2)
            }
            fragment.adapter.onItemLongClickListener = fragment
            fragment.adapter.onItemClickListener = fragment
        }
    }
}
