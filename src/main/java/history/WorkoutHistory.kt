package history

import app.workout.stats.RecentWorkoutRepository

/** Reads of the workout history in workout.db. */
object WorkoutHistory {
    /** End time of the latest workout that is not deleted, or 0 when there is none. */
    @JvmStatic
    fun lastRecordTime(): Long {
        // Before the database session exists there is nothing to read, so 0 is returned.
        if (RecentWorkoutRepository.daoSession == null) return 0L
        return RecentWorkoutRepository.getLatestWorkout()?.endTime ?: 0L
    }
}
