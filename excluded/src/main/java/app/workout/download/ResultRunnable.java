/*
 * Delivers a finished workout to the loader's listener, if one is still set, and then releases the
 * loader, which quits its thread and notifies its callback.
 */
package app.workout.download;

import com.cylalor.workouthelper.vo.WorkoutVo;

public class ResultRunnable implements Runnable{
    public final WorkoutLoader loader;
    public final WorkoutVo workout;

    public ResultRunnable(WorkoutLoader loader, WorkoutVo workout) {
        this.loader = loader;
        this.workout = workout;
    }

    @Override
    public void run() {
        if (loader.listener != null) {
            loader.listener.onSuccess(workout);
        }
        loader.release();
    }
}
