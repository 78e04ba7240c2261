package app.db.migration;

import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.db.RecentWorkoutDao;
import com.zaldadex.workout.db.WorkoutDao;

import java.util.Map;

import t9.w_2;

/**
 * Session holding one DAO per entity, each with its own copy of the shared config.
 */
public class WorkoutDaoSession extends w_2 {

    public final WorkoutDao workoutDao;
    public final RecentWorkoutDao recentWorkoutDao;

    public WorkoutDaoSession(x2.b_2 db, int type, Map
            daoConfigMap) {
        super(db);

        // Each config is copied before a(type) is applied, so the entry stored in daoConfigMap is
        // left as it was.
        ql.a_2 daoConfig = (ql.a_2) daoConfigMap.get(WorkoutDao.class);
        ql.a_2 workoutDaoConfig = new ql.a_2(daoConfig);
        workoutDaoConfig.a(type);

        daoConfig = (ql.a_2) daoConfigMap.get(RecentWorkoutDao.class);
        ql.a_2 recentWorkoutDaoConfig = new ql.a_2(daoConfig);
        recentWorkoutDaoConfig.a(type);

        // The DAOs are built only after both configs are ready, and each gets this session.
        workoutDao = new WorkoutDao(workoutDaoConfig, this);
        recentWorkoutDao = new RecentWorkoutDao(recentWorkoutDaoConfig, this);

        ((Map) a).put(Workout.class, workoutDao);
        ((Map) a).put(RecentWorkout.class, recentWorkoutDao);
    }

}
