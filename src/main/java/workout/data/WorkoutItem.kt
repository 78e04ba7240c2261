package workout.data

/**
 * One preset replacement of the workout-data file: in workout [workoutId] at [level] (and body
 * [part], -1 for every part) the action [srcActionId] (lasting [srcTime]) may be swapped for
 * [actionId] (lasting [time]).
 */
data class WorkoutItem(
    val workoutId: Int,
    val level: Int,
    val part: Int,
    val actionId: Int,
    val time: Int,
    val srcActionId: Int,
    val srcTime: Int
)
