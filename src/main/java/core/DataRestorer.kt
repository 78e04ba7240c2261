package core

import android.content.Context
import app.db.migration.WorkoutDaoSession
import app.db.migration.WorkoutDbHelper
import app.workout.stats.RecentWorkoutRepository
import com.zaldadex.workout.db.RecentWorkoutDao
import com.zaldadex.workout.db.WorkoutDao
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.greenrobot.greendao.internal.DaoConfig

/** Opens workout.db again when the splash probe could not read it. */
object DataRestorer {
    @JvmStatic
    fun restore(context: Context) {
        // Any failure is only logged, and the session then stays as it was, possibly null.
        try {
            val helper = WorkoutDbHelper(context.applicationContext, "workout.db")
            val database = StandardDatabase(helper.getWritableDatabase())
            // Only these two DAOs are registered, so the session serves just their tables.
            val map = HashMap<Class<*>, DaoConfig>()
            map.put(WorkoutDao::class.java, DaoConfig(database, WorkoutDao::class.java))
            map.put(RecentWorkoutDao::class.java, DaoConfig(database, RecentWorkoutDao::class.java))
            // The session is swapped in only after both configs are built.
            RecentWorkoutRepository.daoSession = WorkoutDaoSession(database, IdentityScopeType.Session, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
