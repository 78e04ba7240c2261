package android.support.v4.media;

import com.cylalor.workouthelper.vo.WorkoutVo;

/**
 * What a workout screen hands the workout session when it creates it (WorkoutSession.create):
 * a() where to start, as the percent of the day's actions already done, and b() the workout.
 */
public abstract class b_2 {
    /**
     * A percent, not an action index; the session works out the start position from it.
     */
    public abstract int a();

    public abstract WorkoutVo b();
}
