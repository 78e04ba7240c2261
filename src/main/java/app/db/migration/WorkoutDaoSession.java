/*
 * Builds a greenDAO session that holds one DAO for Workout entities and one for RecentWorkout
 * entities. The constructor reads each DAO's config from daoConfigMap, keyed by DAO class, and
 * gives each copy an identity scope of the requested type. It then builds the DAOs against this
 * session and registers them by entity class.
 */
package app.db.migration;

import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.db.RecentWorkoutDao;
import com.zaldadex.workout.db.WorkoutDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkoutDaoSession extends AbstractDaoSession {

    public final WorkoutDao workoutDao;
    public final RecentWorkoutDao recentWorkoutDao;

    public WorkoutDaoSession(Database db, IdentityScopeType type, Map
            daoConfigMap) {
        super(db);

        // Each config is copied before initIdentityScope(type) is applied, so the entry stored in
        // daoConfigMap is left as it was.
        DaoConfig daoConfig = (DaoConfig) daoConfigMap.get(WorkoutDao.class);
        DaoConfig workoutDaoConfig = new DaoConfig(daoConfig);
        workoutDaoConfig.initIdentityScope(type);

        daoConfig = (DaoConfig) daoConfigMap.get(RecentWorkoutDao.class);
        DaoConfig recentWorkoutDaoConfig = new DaoConfig(daoConfig);
        recentWorkoutDaoConfig.initIdentityScope(type);

        // Both configs are ready before either DAO is built. registerDao then maps each entity
        // class to its DAO so that AbstractDaoSession's generic entity calls reach the right one.
        workoutDao = new WorkoutDao(workoutDaoConfig, this);
        recentWorkoutDao = new RecentWorkoutDao(recentWorkoutDaoConfig, this);

        registerDao(Workout.class, workoutDao);
        registerDao(RecentWorkout.class, recentWorkoutDao);
    }

}
