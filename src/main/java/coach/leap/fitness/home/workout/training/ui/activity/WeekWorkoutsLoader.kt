/*
 * Callable that fills the drink detail list with a week's workouts: it scrolls the list to the
 * top, turns on load-more paging when at least five items arrive, then sets the data and refreshes
 * the empty view.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import app.listener2.DrinkLoadMoreListener

class WeekWorkoutsLoader(
    private val activity: DrinkDetailActivity,
    private val weekWorkouts: List<WeekWorkoutsInfo>) : (DrinkDetailActivity) -> Unit {
    override fun invoke(host: DrinkDetailActivity) {
        try {
            activity.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            // With fewer than five items, for example 4, no load-more listener is installed and
            // paging stays as the adapter had it.
            if (weekWorkouts.size >= 5) {
                activity.adapter.setEnableLoadMore(true)
                activity.adapter.setOnLoadMoreListener(
                    DrinkLoadMoreListener(activity),
                    activity.findViewById<RecyclerView>(R.id.recyclerView)
                )
            }
            activity.adapter.setNewData(weekWorkouts)
            activity.updateEmptyView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
