package app.workout

import android.content.Context
import com.zaldadex.adjustdifficult.utils.DiffDataVersionUtil

/** The code the difficulty events name a workout type by. */
fun getWorkoutCode(workoutType: Int): String = workoutType.toString()

/**
 * The user is asked about the workout's difficulty: the adjusted day data of its type is marked
 * to be fetched again (its version kept).
 */
fun updateAdjustProgress(context: Context, workoutType: Int) {
    // A type with no stored version uses 0.
    val version = DiffDataVersionUtil.DiffDataVersionSp.diffDataVersionMap?.map?.get(workoutType)?.version ?: 0
    // The version read above is written back unchanged, along with true.
    DiffDataVersionUtil.setVersion(workoutType, version, true)
}
