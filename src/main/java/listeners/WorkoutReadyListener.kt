package listeners

import app.action.ActionLoader
import com.cylalor.workouthelper.vo.WorkoutVo
import com.zaldadex.workout.instruction.ui.WorkoutDownloadInsActivity

/** Shows an already downloaded pack: its exercise list and the start button. */
class WorkoutReadyListener(val activity: WorkoutDownloadInsActivity) : ActionLoader.WorkoutLoadCallback {
    override fun onWorkoutLoaded(workoutVo: WorkoutVo?) {
        // A null workout leaves the screen as it is.
        workoutVo ?: return
        activity.workoutVo = workoutVo
        activity.setupRecyclerView()
        activity.resetButtons()
    }

    /**
     * Load errors leave the screen unchanged.
     */
    override fun onLoadError(message: String?) {
    }
}
