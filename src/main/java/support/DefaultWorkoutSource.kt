package support

import app.workout.stats.RecentWorkoutRepository
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.zaldadex.workout.db.WorkoutDao
import fit.sync.WorkoutRecord
import fit.sync.WorkoutSource

/**
 * The workouts kept in workout.db (deleted ones left out), offered for upload to Google Fit, and
 * the Google Fit access the app asks for: weight and height read and write, calories write.
 */
class DefaultWorkoutSource : WorkoutSource {
    override fun getWorkouts(): List<WorkoutRecord> {
        // Without an open database session the result is an empty list, not an error.
        val session = RecentWorkoutRepository.daoSession ?: return emptyList()
        return session.workoutDao.queryBuilder()
            .where(WorkoutDao.Properties.IsDeleted.eq(false))
            .list()
            .map { WorkoutRecord(it.workoutId, it.startTime, it.endTime, it.calories) }
    }

    /**
     * Always reports syncing as on.
     */
    override fun isSyncing(): Boolean = true

    /**
     * Weight and height are both read and written, while calories are write-only, so these options
     * never read calorie data from Google Fit.
     */
    override val options: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
        .build()
}
