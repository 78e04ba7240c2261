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

    /**
     * The workouts open without a subscription: the ids listed in the asset "workouts/featured"
     * (a JSON array of ids); none when the asset is absent.
     */
    @JvmStatic
    fun getFeaturedIds(): List<Long> = try {
        core.AppContextHolder.get().assets.open("$WORKOUT_DIR/featured").bufferedReader().use {
            Gson().fromJson(it, Array<Long>::class.java).toList()
        }
    } catch (e: Exception) {
        emptyList()
    }

    /** Every workout of the asset folder, in id order. */
    @JvmStatic
    fun getWorkouts(context: Context): List<WorkoutRecord> =
        (context.assets.list(WORKOUT_DIR) ?: emptyArray())
            .mapNotNull { it.removeSuffix(".json").toLongOrNull() }
            .sorted()
            .mapNotNull { findWorkoutById(context, it) }

    /** The workouts tagged with the body part or goal. */
    @JvmStatic
    fun filterByBodyPart(context: Context, part: BodyPart): List<WorkoutRecord> =
        getWorkouts(context).filter { part in it.warmupSets || part in it.workSets }
}
