/*
 * Loads the localized exercise set and its image frames on a worker looper, then reports the
 * outcome to WorkoutRemoteConfig.handler. Message 0 reads the configKey and enabled flag from the
 * owning task's params, logs the result, and posts either an error or a success runnable, each of
 * which ends by releasing the task.
 */
package app.workout.download;

import android.os.Looper;
import android.os.Message;

import java.util.Map;

import app.action.ActionLoader;
import app.content.ExerciseVo;
import app.content.LocaleContentCache;
import app.training.WorkoutLogger;
import app.workout.WorkoutUtils;
import app.workout.config.WorkoutRemoteConfig;

public class ActionImageHandler extends android.os.Handler {

    public final LoadAllTask loader;

    public ActionImageHandler(LoadAllTask loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // params is cast to LoadAllParams here and on the next statement, so this handler
                // works only for tasks built with those params.
                Map<Integer, ExerciseVo> actions = LocaleContentCache.INSTANCE.loadLocale(loader.context, ((LoadAllTask.LoadAllParams) loader.params).configKey);

                Map<String, String> images = WorkoutUtils.getActionFrames(loader.context, ((LoadAllTask.LoadAllParams) loader.params).enabled, ActionLoader.getInstance().manImagePath, ActionLoader.getInstance().womanImagePath, actions, false);
                // Success depends on the frame map alone: an empty images map fails the load even
                // when actions were found.
                if (images.size() <= 0) {
                    String errorMsg = "Native: action image null";
                    WorkoutLogger.logLoadError(loader.params.getId(), -1, errorMsg);
                    WorkoutRemoteConfig.handler.post(new ErrorNotifyRunnable(loader,errorMsg));
                } else {
                    WorkoutLogger.logLoadSuccess(loader.params.getId(), -1);
                    WorkoutRemoteConfig.handler.post(new SuccessNotifyRunnable(loader,actions,images));
                }
                break;
        }
    }
}
