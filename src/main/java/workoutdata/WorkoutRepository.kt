package workoutdata

import app.action.ActionLoader
import com.cylalor.workouthelper.vo.WorkoutVo
import core.AppContextHolder

/** Loads one day of a workout through the workout loader, in the app's context. */
object WorkoutRepository {
    /**
     * Takes the context from AppContextHolder, so callers need no Context of their own.
     */
    @JvmStatic
    fun loadWorkout(loader: ActionLoader, workoutId: Long, day: Int): WorkoutVo? =
        loader.loadWorkoutVo(AppContextHolder.get(), workoutId, day)
}
