package storage

import app.action.ActionLoader
import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.google.gson.Gson
import core.AppContextHolder

/**
 * The days of the built-in workouts as the user edited them (the edit screen reorders, recounts
 * and replaces a day's exercises and saves the list): one EditedWorkoutPlanSp per workout and day.
 * A day never edited is the day as shipped.
 */
object AnalyticsHolder {

    /** The day, with the edited exercise list in place of the shipped one when there is one. */
    @JvmStatic
    fun getWorkoutVo(loader: ActionLoader, workoutId: Long, day: Int): WorkoutVo {
        val workout = loader.loadWorkoutVo(AppContextHolder.getAppContext(), workoutId, day)
        val edited = EditedWorkoutPlanSp(workoutId, day).getPlanActions()
        // With no saved edit (an empty list), the shipped day is returned unchanged.
        if (edited.isEmpty()) {
            return workout
        }
        // The edited list may hold replacement exercises the shipped day does not name.
        val exercises = HashMap(workout.exerciseVoMap)
        val all = loader.getAllExercises(AppContextHolder.getAppContext())
        for (action in edited) {
            // Shipped exercises take precedence; an id that getAllExercises does not know is left
            // out of the map.
            if (!exercises.containsKey(action.actionId)) {
                all[action.actionId]?.let { exercises[action.actionId] = it }
            }
        }
        // Frames come from the shipped day only, so a replacement exercise may have no frames
        // entry.
        return WorkoutVo(workoutId, edited, workout.actionFramesMap, exercises)
    }

    /** The day the instruction screen shows. */
    @JvmStatic
    fun getDayWorkout(loader: ActionLoader, workoutId: Long, day: Int): WorkoutVo =
        getWorkoutVo(loader, workoutId, day)

    /** The day read again, after an edit was saved. */
    @JvmStatic
    fun refreshWorkoutVo(loader: ActionLoader, workoutId: Long, day: Int): WorkoutVo? =
        getWorkoutVo(loader, workoutId, day)

    /** Saves the day's edited exercise list. */
    @JvmStatic
    fun saveWorkoutList(loader: ActionLoader, workoutId: Long, day: Int, actions: List<ActionListVo>) {
        EditedWorkoutPlanSp(workoutId, day).planActionsJson = Gson().toJson(actions)
    }
}
