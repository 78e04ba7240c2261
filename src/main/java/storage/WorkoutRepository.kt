package storage

import android.content.Context
import com.google.gson.Gson
import workout.data.WorkoutPlan
import java.util.concurrent.ConcurrentHashMap

/**
 * The plans (WorkoutPlan) of the app, read once from the asset "workout_plan/<id>.json" (a WorkoutPlan
 * in JSON) and kept. A plan with no asset is null.
 */
object WorkoutRepository {
    private const val PLAN_DIR = "workout_plan"
    private val plans = ConcurrentHashMap<Long, WorkoutPlan>()

    @JvmStatic
    fun load(context: Context, workoutId: Long): WorkoutPlan? {
        // A cached plan is returned at once. Only successful reads are cached, so a missing asset
        // is tried again on every call.
        plans[workoutId]?.let { return it }
        val plan = try {
            context.assets.open("$PLAN_DIR/$workoutId.json").bufferedReader().use {
                Gson().fromJson(it, WorkoutPlan::class.java)
            }
        } catch (e: Exception) {
            // Any read or parse failure gives null. An empty asset also parses to null and is not
            // cached.
            null
        } ?: return null
        // Two first calls at the same time may both read the asset, and each may store its own
        // plan object.
        plans[workoutId] = plan
        return plan
    }
}
