package app.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.utils.MyPlanDataHelper;
import com.cylalor.workouthelper.vo.DayVo;
import com.cylalor.workouthelper.vo.MyTrainingPlan;
import com.cylalor.workouthelper.vo.WorkoutVo;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.FeatureFlags;
import app.content.ExerciseVo;
import app.content.LocaleContentCache;
import app.locale.Languages;
import app.training.WorkoutConfig;
import app.relays.FramesRelay;
import app.workout.download.LoadAllTask;
import app.relays.ProgressRelay;
import app.relays.WorkoutRelay;
import app.lp.decode.Decoder;
import app.workout.download.BaseLoader;
import app.workout.download.ProgressReporter;
import app.workout.WorkoutUtils;
import app.workout.config.WorkoutDayCache;
import app.workout.config.WorkoutRemoteConfig;
import downloads.DownloadQueue;
import explore.items.WorkoutDataManager;

/**
 * The workout helper: one singleton (also imported as actions./ai./loader./action./helper.ActionLoader and WorkoutHelper).
 * Reads the day lists of the built-in workouts and the exercise catalogue.
 */
public class ActionLoader {
    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static final ActionLoader instance = new ActionLoader();

    /** When set, odd exercise counts are rounded up to the next even one. */
    public boolean enableOddRest;

    /** Base folders of the exercise pictures, for the man and the woman; a frame is <folder><actionId>/<fileName>. */
    public String manImagePath = "";
    public String womanImagePath = "";

    /** Turns the helper's debug log (WorkoutUtils.log) on; none is set, so it stays off. */
    public LogSwitch logSwitch;

    /** The helper's settings, set once by WorkoutInitializer at the app's start; {@code config.listener} is told of download and load events. */
    public static WorkoutConfig config;

    public interface LogSwitch {
        boolean isEnabled();
    }

    /** Receives the helper's events (name, payload). */
    public interface EventTracker {
        void track(String event, String value);

        default boolean isDebug() {
            return false;
        }
    }

    /** Told how a workout download goes: progress in percent, then success or the error. */
    public interface ConfigCallback {
        void onSuccess();

        void onError(String error);

        void onProgress(int progress);
    }

    /** Receives the download events (name, "id_version..." payload). */
    public interface EventLogger {
        void logEvent(String event, String value);
    }

    public EventLogger eventLogger;

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    /** Whether a downloaded pack of the workout, at its stored version, is on the device. */
    public boolean hasCachedWorkout(Context context, long workoutId) {
        // With no stored version for the id, the workout never counts as cached.
        Integer version = WorkoutRemoteConfig.getLocalVersions(context).get(workoutId);
        return version != null && WorkoutDataManager.isWorkoutDownloaded(context, workoutId, version);
    }

    public static ActionLoader getInstance() {
        return instance;
    }

    /** Told when the exercises (and their frames) of a load are ready, or why the load failed. */
    public interface ActionLoadListener {
        void onLoaded(Map<Integer, ExerciseVo> exerciseVoMap, Map<Integer, ActionFrames> actionFramesMap);

        default void onError(String error) {
        }
    }

    /**
     * Loads every exercise of the catalogue with its frames (for the chosen gender) in the
     * background. Listeners added to the returned relay get the result on the main thread; when a
     * load of all exercises is already running, the relay listens to that one.
     */
    public FramesRelay relayFor(Context context) {
        // Uses the application context, because the task can outlive the calling screen.
        LoadAllTask task = new LoadAllTask(context.getApplicationContext(),
                new LoadAllTask.LoadAllParams(FeatureFlags.isEnabled(), ""), DownloadQueue.instance.listener);
        FramesRelay relay = new FramesRelay(task);
        BaseLoader running = DownloadQueue.instance.start(task);
        // When a LoadAllTask is already running, start hands that one back and the new task is not
        // the one that reports. The relay is rebuilt on the running task so its listeners still
        // hear the result.
        if (running != task && running instanceof LoadAllTask) {
            relay = new FramesRelay((LoadAllTask) running);
        }
        return relay;
    }

    /** Every exercise of the catalogue for the app language, or the English one when that language has none. */
    public Map<Integer, ExerciseVo> getAllExercises(Context context) {
        LocaleContentCache cache = LocaleContentCache.INSTANCE;
        // A missing or empty catalogue for the app language falls back to English. The result can
        // still be null or empty if English has none either.
        Map<Integer, ExerciseVo> exercises = cache.getOrLoad(context, "", cache.currentLocaleTag(context));
        if (exercises == null || exercises.isEmpty()) {
            exercises = cache.getOrLoad(context, "", Languages.INSTANCE.getEnglish().getCode());
        }
        return exercises;
    }

    /**
     * One day of a workout with the catalogue entries of its exercises. A day out of range gives an empty list.
     * No frames are loaded here (the built-in workouts ship no pictures).
     */
    public WorkoutVo loadWorkoutVo(Context context, long workoutId, int day) {
        List<DayVo> days = getDays(context, workoutId);
        List<ActionListVo> actions = day >= 0 && day < days.size() ? days.get(day).dayList : new ArrayList<ActionListVo>();
        Map<Integer, ExerciseVo> allExercises = getAllExercises(context);
        Map<Integer, ExerciseVo> exercises = new HashMap<>();
        for (ActionListVo action : actions) {
            // Actions missing from the catalogue stay in the action list but get no map entry, so
            // callers must allow a lookup that finds nothing.
            ExerciseVo exercise = allExercises.get(action.actionId);
            if (exercise != null) {
                exercises.put(action.actionId, exercise);
            }
        }
        // The frames map is empty but never null.
        return new WorkoutVo(workoutId, actions, new HashMap<Integer, ActionFrames>(), exercises);
    }

    /**
     * A relay for the exercise catalogue of a screen (the old my-training screens' name): the
     * catalogue and its picture frames are read now and handed to the relay's listeners on the
     * main thread, so listeners added right after this call (attach(this).addListener(...)) receive
     * them. Unlike relayFor, whose LoadAllTask reports an error when no exercise has pictures, the
     * listeners get the exercises with whatever frames there are (none in the built-in catalogue).
     */
    @SuppressWarnings("unchecked")
    public FramesRelay attach(Context context) {
        // No task stands behind this relay; it is fed only by the post below.
        FramesRelay relay = new FramesRelay(null);
        Context appContext = context.getApplicationContext();
        Map<Integer, ExerciseVo> exercises = getAllExercises(appContext);
        // The catalogue and the frames are read here, on the calling thread, before anything is
        // posted.
        Map<Integer, ActionFrames> frames = WorkoutUtils.getActionFrames(appContext, true, manImagePath, womanImagePath, exercises, false);
        // Posted rather than called directly: the listeners are added only after this method
        // returns, and a direct call would reach none of them.
        new Handler(Looper.getMainLooper()).post(() -> relay.callback.onLoaded(exercises, frames));
        return relay;
    }

    /**
     * Starts downloading a workout's pack (or joins the download of it already running) and returns
     * a relay of its progress: (id, local version, visible, silent) are the download's parameters.
     */
    public ProgressRelay prefetch(Context context, long workoutId, int version, boolean visible, boolean silent) {
        ProgressReporter.DownloadParams params = new ProgressReporter.DownloadParams(workoutId, version, visible, silent);
        // When a download of this pack is already running, start may hand that loader back
        // instead.
        BaseLoader loader = DownloadQueue.instance.start(new ProgressReporter(context.getApplicationContext(), params, DownloadQueue.instance.listener));
        // If the returned loader is not a ProgressReporter, the relay gets null.
        return new ProgressRelay(loader instanceof ProgressReporter ? (ProgressReporter) loader : null);
    }

    /** Whether the workout's pack is on the device at its stored version. */
    public boolean isCached(Context context, long workoutId) {
        return hasCachedWorkout(context, workoutId);
    }

    /**
     * The days of a workout, from the day list registered for its id, else from its downloaded pack's
     * "workout" file; a saved custom plan (a negative id) is one day of its exercises.
     */
    @SuppressWarnings("unchecked")
    public List<DayVo> getDays(Context context, long workoutId) {
        // A registered day list wins; the pack file is read only when none is registered.
        List<DayVo> days = WorkoutDayCache.loadDays(context, workoutId, false);
        if (days.isEmpty() && hasCachedWorkout(context, workoutId)) {
            try {
                // The version is read again here; hasCachedWorkout above required it to be
                // present.
                int version = WorkoutRemoteConfig.getLocalVersions(context).get(workoutId);
                days = WorkoutUtils.parseDays(Decoder.readFileNative(WorkoutDataManager.getWorkoutLangDir(context, workoutId, version) + "workout"), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only negative ids are looked up as plans, and only when no days were found elsewhere.
        MyTrainingPlan plan = days.isEmpty() && workoutId < 0 ? MyPlanDataHelper.INSTANCE.getPlan(workoutId) : null;
        if (plan != null) {
            DayVo day = new DayVo();
            day.name = plan.getName();
            day.dayList = plan.getActions();
            // singletonList cannot be changed, so callers must not add days to it.
            days = Collections.singletonList(day);
        }
        return days;
    }

    /** Told when a day of a workout is loaded, or why it was not. */
    public interface WorkoutLoadCallback {
        void onWorkoutLoaded(WorkoutVo workoutVo);

        void onLoadError(String message);
    }

    /** A relay that loads one day of a workout (loadWorkoutVo) for each listener added to it. */
    public WorkoutRelay getWorkoutRelay(Context context, long workoutId, int day) {
        // Uses the application context, because the relay can outlive the calling screen.
        return new WorkoutRelay(context.getApplicationContext(), workoutId, day);
    }
}
