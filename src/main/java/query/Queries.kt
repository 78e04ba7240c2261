package query

import app.db.migration.WorkoutDaoSession
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.db.WorkoutDao
import options.QueryOptions

/** Runs a workout-table query; the splash screen uses it to probe that workout.db can be read. */
object Queries {
    @JvmStatic
    fun run(session: WorkoutDaoSession?, options: QueryOptions, offset: Int): List<Workout>? {
        // With no session the result is null, not an empty list, so a caller can tell an
        // unreadable database from an empty one.
        if (session == null) return null
        val builder = session.workoutDao.queryBuilder()
        if (!options.includeDeleted) {
            builder.where(WorkoutDao.Properties.IsDeleted.eq(false))
        }
        // Order 1 means the newest end time first; any other value means the oldest first.
        if (options.order == 1) {
            builder.orderDesc(WorkoutDao.Properties.EndTime)
        } else {
            builder.orderAsc(WorkoutDao.Properties.EndTime)
        }
        builder.offset(offset)
        builder.limit(options.limit.toInt())
        return builder.list()
    }
}
