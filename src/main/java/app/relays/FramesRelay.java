/*
 * Fans one LoadAllTask's results out to registered listeners. The constructor installs callback as
 * the task's callback. Each onLoaded call, carrying exercise and frame maps keyed by Integer, and
 * each onError call is forwarded in registration order to every non-null listener. The
 * CopyOnWriteArrayList lets addListener run while a callback is iterating; a loop already running
 * works on a snapshot and misses listeners added during it.
 */
package app.relays;

import com.cylalor.workouthelper.vo.ActionFrames;

import app.content.ExerciseVo;

import app.workout.download.LoadAllTask;

import app.action.ActionLoader;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FramesRelay {

    public List<ActionLoader.ActionLoadListener> listeners = new CopyOnWriteArrayList<>();

    public FramesRelay(LoadAllTask action) {
        if (action != null) {
            action.callback = callback;
        }
        new WeakReference<>(action);
    }

    public final ActionLoader.ActionLoadListener callback = new ActionLoader.ActionLoadListener() {
        @Override
        public void onLoaded(Map<Integer, ExerciseVo> exerciseVoMap, Map<Integer, ActionFrames> actionFramesMap) {
            for (ActionLoader.ActionLoadListener listener : listeners) {
                if (listener != null) {
                    listener.onLoaded(exerciseVoMap, actionFramesMap);
                }
            }
        }

        @Override
        public void onError(String e) {
            for (ActionLoader.ActionLoadListener listener : listeners) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }
    };

    /**
     * Duplicates and null are accepted: a listener added twice is called twice, and a null entry
     * is skipped when events are forwarded.
     */
    public void addListener(ActionLoader.ActionLoadListener listener) {
        listeners.add(listener);
    }

}
