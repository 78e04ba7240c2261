package app.workout2

import android.content.Context
import com.google.gson.Gson
import workout.data.WorkoutRecord
import java.util.concurrent.ConcurrentHashMap

/**
 * The single workouts of the app (WorkoutRecord, its id in the first field), read once from the asset
 * "workouts/<id>.json" (a WorkoutRecord in JSON) and kept, as storage.WorkoutRepository keeps the plans.
 * A workout with no asset is null.
 */
object WorkoutRepository {
    private const val WORKOUT_DIR = "workouts"
    private val workouts = ConcurrentHashMap<Long, WorkoutRecord>()

    @JvmStatic
    fun findWorkoutById(context: Context, workoutId: Long): WorkoutRecord? {
        workouts[workoutId]?.let { return it }
        val workout = try {
            context.assets.open("$WORKOUT_DIR/$workoutId.json").bufferedReader().use {
                Gson().fromJson(it, WorkoutRecord::class.java)
            }
        } catch (e: Exception) {
            null
        } ?: return null
        workouts[workoutId] = workout
        return workout
    }
}
