package app.loader

import app.action.ActionLoader
import com.cylalor.workouthelper.vo.WorkoutVo
import core.AppContextHolder

/** One day of a workout with the catalogue entries of its exercises, through the workout helper. */
fun loadWorkoutVo(loader: ActionLoader, workoutId: Long, day: Int): WorkoutVo =
    loader.loadWorkoutVo(AppContextHolder.getAppContext(), workoutId, day)
