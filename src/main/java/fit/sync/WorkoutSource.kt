/*
 * Supplies workout records, the current sync state and the FitnessOptions it needs.
 */
package fit.sync

import com.google.android.gms.fitness.FitnessOptions

interface WorkoutSource {
    fun getWorkouts(): List<WorkoutRecord>
    fun isSyncing(): Boolean
    val options: FitnessOptions
}
