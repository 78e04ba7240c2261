/*
 * Fans one WorkoutLoader's results out to many listeners. The constructor installs callback as the
 * loader's listener. Each onLoaded or onError that callback receives is passed, in list order, to
 * every non-null entry of the public listeners list.
 */
package app.relays;

import com.cylalor.workouthelper.vo.WorkoutVo;

import app.workout.download.WorkoutLoader;

import loader.ActionLoader;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorkoutRelay {

    public List<ActionLoader.WorkoutLoadListener> listeners = new CopyOnWriteArrayList<>();

    public WorkoutRelay(WorkoutLoader action) {
        if (action != null) {
            action.listener = callback;
        }
        new WeakReference<>(action);
    }

    /**
     * Instance initializers run before the constructor body, so this field is already set when the
     * constructor assigns it, even though it appears later in the source.
     */
    public final ActionLoader.WorkoutLoadListener callback = new ActionLoader.WorkoutLoadListener() {
        @Override
        public void onLoaded(WorkoutVo workoutVo) {
            for (ActionLoader.WorkoutLoadListener listener : listeners) {
                if (listener != null) {
                    listener.onLoaded(workoutVo);
                }
            }
        }

        @Override
        public void onError(String e) {
            for (ActionLoader.WorkoutLoadListener listener : listeners) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }
    };

}
