package app.listener2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.workout2.WorkoutRepository
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity.Companion.setupRecycler
import com.zaldadex.workout.framework.utils.FavouritesHelper
import kotlinx.coroutines.CoroutineScope
import java.util.Collections

class FavouritesLoader(val activity: FavouritesActivity): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.favourites.clear()
            for (id in FavouritesHelper.getFavList()) {
                val workoutRecord = WorkoutRepository.findWorkoutById(activity, id.toLong())
                if (workoutRecord != null) {
                    activity.favourites.add(workoutRecord)
                }
            }
            Collections.reverse(activity.favourites)
            if (activity.favourites.isEmpty()) {
                activity.findViewById<Group>(R.id.group_empty).setVisibility(View.VISIBLE)
                activity.findViewById<RecyclerView>(R.id.recycler_view).setVisibility(View.GONE)
                activity.findViewById<TextView>(R.id.tv_discover).setOnClickListener(ClickDispatcher2(activity, 2))
                return
            }
            activity.findViewById<Group>(R.id.group_empty).setVisibility(View.GONE)
            activity.findViewById<RecyclerView>(R.id.recycler_view).setVisibility(View.VISIBLE)
            activity.setupRecycler()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
