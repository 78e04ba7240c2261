/*
 * Puts a fetched workout list into the history fragment's adapter on its RecyclerView, and does
 * nothing if R.id.recyclerView is not found.
 */
package app.workouthistory

import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

internal class HistorySetupAction(val holder: HistoryLoadAction, private val workouts: List<Any>) : (HistoryFragment) -> Unit {
    override fun invoke(it: HistoryFragment) {
        holder.fragment.getRootView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            m0(0)
            // Paging turns on only when at least five workouts arrived, so four items leave it
            // off; setNewData replaces the shown list in both cases.
            if (workouts.size >= 5) {
                holder.fragment.historyAdapter.setEnableLoadMore(true)
                holder.fragment.historyAdapter.setOnLoadMoreListener(HistoryLoadMoreListener(this@HistorySetupAction), this)
            }
            holder.fragment.historyAdapter.setNewData(workouts)
        }
    }
}
