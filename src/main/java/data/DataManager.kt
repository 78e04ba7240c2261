package data

import app.db.migration.WorkoutDaoSession
import app.workout.stats.RecentWorkoutRepository

/** The open workout.db session (null when the database could not be opened). */
object DataManager {
    /**
     * Read on each call, so it sees a session DataRestorer sets later.
     */
    @JvmStatic
    fun getInstance(): WorkoutDaoSession? = RecentWorkoutRepository.daoSession
}
