/*
 * Extends HistoryMultiAdapter so that, after the base class binds a workout row, one row also gets
 * a bottom margin.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.workout.list.BaseMultiItem
import app.workout.list.WorkoutItem
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.detail.workouts.adapter.HistoryMultiAdapter
import com.google.gson.internal.g_2

class MyHistoryListAdapter(var historyList: List<BaseMultiItem>, map: MutableMap<Long, Int>) : HistoryMultiAdapter(historyList) {

    override fun bindWorkout(holder: HistoryMultiViewHolder, menuItem: WorkoutItem) {
        g_2.c("AGUecCZy", "NVr6wszV")
        g_2.c("AXQXbQ==", "wGVnGw86")
        super.bindWorkout(holder, menuItem)
        // Bottom margin below the item at the end of the list
        if (holder!!.position == items.size) {
            val margin: Int = mContext.getResources().getDimension(R.dimen.dp_16).toInt()
            val layoutParams: ViewGroup.LayoutParams? = holder.itemView.getLayoutParams()
            val params: ViewGroup.MarginLayoutParams = layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, 0, 0, margin)
            holder.itemView.setLayoutParams(params)
        }
    }
}
