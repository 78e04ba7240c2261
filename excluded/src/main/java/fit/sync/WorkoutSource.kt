package fit.sync

import j9.b_2

/**
 * Supplies workouts to upload, plus the fitness options that connect uses in place of the default
 * set.
 */
interface WorkoutSource {
    fun getWorkouts(): List<WorkoutRecord>
    fun isSyncing(): Boolean
    val options: b_2
}
