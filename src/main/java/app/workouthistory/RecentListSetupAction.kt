/*
 * Builds the recent-workouts list once its data has loaded. It chooses an adapter, attaches it to
 * the RecyclerView, installs an empty view with a start button and registers the fragment for item
 * clicks. RecentDataLoadAction runs it through runIfAlive after filling recentWorkouts, which must
 * be non-null by then.
 */
package app.workouthistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.daily.detail.workouts.adapter.RecentAdapter
import coach.leap.fitness.home.workout.training.R

internal class RecentListSetupAction(val holder: RecentDataLoadAction) : (RecentWorkoutsFragment) -> Unit {
    override fun invoke(it: RecentWorkoutsFragment) {
        val fragment = holder.fragment
        val dataList = RecentWorkoutsFragment.getRecentWorkouts(fragment)
        val hostActivity = fragment.hostActivity
        // A WorkoutDataDetailActivity host supplies the adapter itself; any other host gets a
        // plain RecentAdapter over the same list.
        if (hostActivity is WorkoutDataDetailActivity) {
            fragment.recentAdapter = hostActivity.createRecentAdapter(dataList)
        } else {
            fragment.recentAdapter = RecentAdapter(RecentWorkoutsFragment.getRecentWorkouts(fragment))
        }
        holder.recyclerView.adapter = RecentWorkoutsFragment.getRecentAdapter(fragment)
        val inflater = LayoutInflater.from(fragment.hostActivity)
        // Inflated against the RecyclerView for layout params but not attached, since setEmptyView
        // places it and the adapter shows it while the list is empty.
        inflater.inflate(R.layout.layout_workout_recent_empty_view, fragment.getRootView.findViewById<RecyclerView>(R.id.recyclerView) as ViewGroup, false).let {
            RecentWorkoutsFragment.getRecentAdapter(fragment).setEmptyView(it)
            it.findViewById<TextView>(R.id.btnStartFirstWorkout).setOnClickListener(RecentEmptyClickListener(fragment))
        }
        // The fragment handles item presses: a long press deletes and a tap goes to onItemClick.
        RecentWorkoutsFragment.getRecentAdapter(fragment).setOnItemLongClickListener(fragment)
        RecentWorkoutsFragment.getRecentAdapter(fragment).setOnItemClickListener(fragment)
    }
}
