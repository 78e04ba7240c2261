/*
 * Runs a workout load off the caller's thread: message 0 calls the loader on this handler's looper
 * and posts any non-null result to WorkoutRemoteConfig.handler as a ResultRunnable.
 */
package app.workout.download;

import android.os.Looper;
import android.os.Message;

import com.cylalor.workouthelper.vo.WorkoutVo;

import app.workout.config.WorkoutRemoteConfig;

public class WorkoutVoHandler extends android.os.Handler{
    public final WorkoutLoader loader;

    public WorkoutVoHandler(WorkoutLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                WorkoutVo vo = loader.loadWorkout();
                // A null workout posts nothing, so no result callback runs for that load.
                if (vo != null) {
                    WorkoutRemoteConfig.handler.post(new ResultRunnable(loader,vo));
                }
                break;
        }
    }
}
