/*
 * Calls notifyDataSetChanged on the workout history fragment's adapter, which it reaches through
 * the calendar refresh holder.
 */
package app.workouthistory

internal class AdapterRefreshAction(private val holder: CalendarRefreshAction) : (WorkoutHistoryFragment) -> Unit {
    override fun invoke(it: WorkoutHistoryFragment) {
        holder.fragment.getAdapter().notifyDataSetChanged()
    }
}
