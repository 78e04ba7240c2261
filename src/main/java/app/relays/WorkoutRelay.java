package app.relays;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylalor.workouthelper.vo.WorkoutVo;

import app.action.ActionLoader;

/**
 * One day of a workout (a small day list), loaded for each listener added; the listener gets the
 * workout (or the error) on the main thread, after the caller's current work.
 */
public class WorkoutRelay {
    public final Context context;
    public final long workoutId;
    public final int day;

    public WorkoutRelay(Context context, long workoutId, int day) {
        this.context = context;
        this.workoutId = workoutId;
        this.day = day;
    }

    public void addEventListener(final ActionLoader.WorkoutLoadCallback listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            WorkoutVo workoutVo;
            try {
                workoutVo = ActionLoader.getInstance().loadWorkoutVo(context, workoutId, day);
            } catch (Exception e) {
                listener.onLoadError(e.getMessage());
                return;
            }
            listener.onWorkoutLoaded(workoutVo);
        });
    }
}
