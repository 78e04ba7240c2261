/*
 * Loads one day of a workout on its own HandlerThread and builds a WorkoutVo from the actions,
 * exercise details and action frames. start runs the thread and sends an empty message to a
 * WorkoutVoHandler on that thread's looper. loadWorkout tries three sources in order: a
 * caller-supplied action list, bundled asset days, then a downloaded, version-numbered workout
 * directory read through the native decoder. Each failure is logged and passed to reportError,
 * which posts onError and then release to WorkoutRemoteConfig.handler. release quits the thread,
 * tells the callback that the workout id is complete and clears the listener.
 */
package app.workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.lp.decode.Decoder;

import action.ActionLoader;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.DayVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import common.CrashReporter;

import app.workout.config.WorkoutDayCache;
import app.workout.config.WorkoutRemoteConfig;

import app.content.ExerciseVo;
import app.content.LabelOption;
import app.content.LocaleContentCache;
import app.content.ParsedPayload;
import app.content.QueueItem;

import manager.WorkoutLoaderManager;

import explore.items.WorkoutDataManager;

import sync.DownloadScheduler;

import app.training.NetworkChecker;
import app.training.WorkoutLogger;

import app.workout.WorkoutUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor accepts only WorkoutParams, and the casts of the inherited params field
 * throughout this class rely on that.
 */
public class WorkoutLoader extends BaseLoader {
    /**
     * Stays null until start binds it to the load thread's looper.
     */
    public Handler handler;

    /**
     * Request for one workout day. getId returns workoutId, which also names the load thread.
     * dayIndex is zero-based and is checked against the day list in loadWorkout.
     */
    public static class WorkoutParams extends BaseLoader.LoadParams{
        public int dayIndex;
        public boolean metric;
        public long workoutId;
        /**
         * When non-null, loadWorkout builds from this list and ignores dayIndex and any stored
         * days.
         */
        public List<ActionListVo> actionList;
        /**
         * Both frame builders receive the negation of this flag.
         */
        public boolean offline = false;
        public String language = "en";
        public boolean refreshCache = true;


        @Override
        public long getId() {
            return workoutId;
        }

        public WorkoutParams(long workoutId, boolean metric, int dayIndex, boolean offline, String language, List<ActionListVo> actionList, boolean refreshCache) {
            this.metric = metric;
            this.dayIndex = dayIndex;
            this.workoutId = workoutId;
            this.offline = offline;
            this.language = language;
            this.actionList = actionList;
            this.refreshCache = refreshCache;
        }
        /**
         * This constructor leaves refreshCache at its default of true, so the remote version check
         * in loadWorkout runs.
         */
        public WorkoutParams(long workoutId, boolean metric, int dayIndex, boolean offline, String language, List<ActionListVo> actionList) {
            this.metric = metric;
            this.dayIndex = dayIndex;
            this.workoutId = workoutId;
            this.offline = offline;
            this.language = language;
            this.actionList = actionList;
        }
    }

    /**
     * A non-null callback must be a WorkoutLoaderManager.DownloadListener, because release casts
     * it to that type.
     */
    public BaseLoader.LoadCallback callback;
    /**
     * release sets this to null, so a second release does not quit the thread again.
     */
    public HandlerThread loadThread;
    /**
     * Assigned by callers. Once release clears it, neither onSuccess nor onError is delivered.
     */
    public ActionLoader.Callback listener;

    public WorkoutLoader(Context context, WorkoutParams params, BaseLoader.LoadCallback callback) {
        super(context, params);
        this.callback = callback;
        // The thread is only created here. start runs it.
        loadThread = new HandlerThread("load_thread:" + ((WorkoutParams) params).workoutId);
    }

    @Override
    public BaseLoader.LoadParams getParams() {
        return (WorkoutParams) params;
    }

    @Override
    public void start() {
        if (loadThread != null) {
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // handler is bound before the message is sent. A HandlerThread can be started only
            // once, so start must not be called twice.
            loadThread.start();
            if (loadThread != null) {
                handler = new WorkoutVoHandler(this, loadThread.getLooper());
            }
        }
        if (handler != null) {
            // The empty message is handled on the load thread by WorkoutVoHandler, which holds
            // this loader, not on the caller's thread.
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * Makes the exercise and the action agree on a unit. The action's unit wins when it is set;
     * otherwise the action takes the exercise's unit. A null exercise changes nothing. Example:
     * action "s" with exercise "reps" leaves both at "s" with repeatable false. Action null with
     * exercise "reps" leaves both at "reps" and repeatable as it was.
     */
    public final void syncUnit(ExerciseVo exerciseVo, ActionListVo actionListVo) {
        if (exerciseVo != null) {
            if (actionListVo.unit != null) {
                exerciseVo.unit = actionListVo.unit;
            } else {
                actionListVo.unit = exerciseVo.unit;
            }
            // repeatable is cleared whenever the unit that results from the sync is "s".
            if (TextUtils.equals(exerciseVo.unit, "s")) {
                exerciseVo.repeatable = false;
            }
        }
    }

    /**
     * Looks up each action's exercise in the locale map for params.language, copies it, syncs its
     * unit, and then builds frames for the copies. Returns null after reporting an error when no
     * frames come back. builtin only decides whether the load is logged.
     */
    public final WorkoutVo buildWorkout(List<ActionListVo> actionList, boolean builtin) {

        Map<Integer, ExerciseVo> exerciseVoMap = LocaleContentCache.INSTANCE.loadLocale(context, ((WorkoutParams) params).language);

        // The copies exist so that syncUnit changes a copy and never the map returned by
        // loadLocale.
        HashMap<Integer, ExerciseVo> copyMap = new HashMap<Integer, ExerciseVo>();
        for (ActionListVo action : actionList) {
            if (action != null) {
                int actionId = action.actionId;
                // Null actions and ids missing from the locale map are skipped silently, so the
                // result can hold fewer exercises than the list has actions.
                if (!exerciseVoMap.containsKey(actionId)) {
                    continue;
                }
                ExerciseVo baseExercise = exerciseVoMap.get(actionId);
                if (baseExercise == null) {
                    continue;
                }
                ExerciseVo copyExercise = new ExerciseVo();
                copyExercise.name = baseExercise.name;
                copyExercise.description = baseExercise.description;
                copyExercise.imageUrl = baseExercise.imageUrl;
                copyExercise.unit = baseExercise.unit;
                copyExercise.duration = baseExercise.duration;
                copyExercise.restTime = baseExercise.restTime;
                copyExercise.repeatable = baseExercise.repeatable;
                copyExercise.weight = baseExercise.weight;
                copyExercise.calories = baseExercise.calories;
                copyExercise.speed = baseExercise.speed;
                copyExercise.distance = baseExercise.distance;
                copyExercise.hidden = baseExercise.hidden;
                copyExercise.enabled = baseExercise.enabled;
                copyExercise.sets = baseExercise.sets;
                copyExercise.reps = baseExercise.reps;
                copyExercise.category = baseExercise.category;
                copyExercise.level = baseExercise.level;
                // List fields get new lists, so later edits to a copy's lists leave the source
                // alone. QueueItem and LabelOption elements are rebuilt, and the payload is
                // rebuilt from its json.
                if (baseExercise.tags != null) {
                    copyExercise.tags = new ArrayList<String>();
                    copyExercise.tags.addAll(baseExercise.tags);
                }
                if (baseExercise.targetIds != null) {
                    copyExercise.targetIds = new ArrayList<Integer>();
                    copyExercise.targetIds.addAll(baseExercise.targetIds);
                }
                if (baseExercise.equipmentIds != null) {
                    copyExercise.equipmentIds = new ArrayList<Integer>();
                    copyExercise.equipmentIds.addAll(baseExercise.equipmentIds);
                }
                if (baseExercise.queueItems != null) {
                    copyExercise.queueItems = new ArrayList<QueueItem>();
                    for (QueueItem queueItem : baseExercise.queueItems) {
                        QueueItem copyQueue = new QueueItem(queueItem.id, queueItem.value);
                        copyExercise.queueItems.add(copyQueue);
                    }
                }
                if (baseExercise.muscleIds != null) {
                    copyExercise.muscleIds = new ArrayList<Integer>();
                    copyExercise.muscleIds.addAll(baseExercise.muscleIds);
                }
                if (baseExercise.bodyIds != null) {
                    copyExercise.bodyIds = new ArrayList<Integer>();
                    copyExercise.bodyIds.addAll(baseExercise.bodyIds);
                }
                if (baseExercise.typeIds != null) {
                    copyExercise.typeIds = new ArrayList<Integer>();
                    copyExercise.typeIds.addAll(baseExercise.typeIds);
                }
                if (baseExercise.labels != null) {
                    copyExercise.labels = new ArrayList<LabelOption>();
                    for (LabelOption label : baseExercise.labels) {
                        LabelOption copyLabel = new LabelOption();
                        copyLabel.key = label.key;
                        copyLabel.value = label.value;
                        copyExercise.labels.add(copyLabel);
                    }
                }
                if (baseExercise.altLabels != null) {
                    copyExercise.altLabels = new ArrayList<LabelOption>();
                    for (LabelOption altLabel : baseExercise.altLabels) {
                        LabelOption copyLabel = new LabelOption();
                        copyLabel.key = altLabel.key;
                        copyLabel.value = altLabel.value;
                        copyExercise.altLabels.add(copyLabel);
                    }
                }
                if (baseExercise.payload != null) {
                    copyExercise.payload = new ParsedPayload(baseExercise.payload.json);
                }
                // This can still write a unit into the caller's ActionListVo when that action had
                // none.
                syncUnit(copyExercise, action);

                // A repeated action id replaces the earlier entry, so the unit of its last
                // occurrence wins.
                copyMap.put(actionId, copyExercise);
            }
        }

        // Frames use the image and video paths from the ActionLoader settings and are built from
        // the copied map only.
        Map actionFramesMap = WorkoutUtils.buildActionFrames(context, ((WorkoutParams) params).metric, ActionLoader.getInstance().settings.mImagePath, ActionLoader.getInstance().settings.mVideoPath, copyMap, !((WorkoutParams) params).offline);

        // An empty frame map counts as failure even when exercises were found. The error is
        // reported whether or not the workout is builtin.
        if (actionFramesMap.size() <= 0) {

            if (builtin) {
                WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, -1, "Native: action image null");
            }
            reportError("Native: action image null");
            return null;
        }
        if (builtin) {
            WorkoutLogger.logLoadSuccess(((WorkoutParams) params).workoutId, -1);
        }
        WorkoutVo workoutVo = new WorkoutVo(((WorkoutParams) params).workoutId, actionList, actionFramesMap, copyMap);
        return workoutVo;
    }

    /**
     * Returns null whenever a step fails, and reportError has already been called in every such
     * case. The returned workout only covers dayIndex, except when an explicit actionList is
     * supplied.
     */
    public WorkoutVo loadWorkout() {
        WorkoutVo workoutVo = null;
        if (((WorkoutParams) params).actionList != null) {

            return buildWorkout(((WorkoutParams) params).actionList,false);

        } else if (WorkoutDayCache.hasAssetPath(((WorkoutParams) params).workoutId)) {

            // false is passed through to loadDays. Any index outside 0..size-1 fails. Example:
            // with three days, dayIndex 3 fails the size check.
            List<DayVo> dayVos = WorkoutDayCache.loadDays(context, ((WorkoutParams) params).workoutId, false);
            if (dayVos == null || dayVos.size() <= ((WorkoutParams) params).dayIndex || ((WorkoutParams) params).dayIndex < 0) {
                String msg = "Native: " + ((WorkoutParams) params).workoutId + ":" + "List<DayVo> error";
                WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, -1, msg);
                reportError(msg);
                return null;
            }
            DayVo dayVo = dayVos.get(((WorkoutParams) params).dayIndex);
            if (dayVo == null) {
                String msg = "Native: " + ((WorkoutParams) params).workoutId + ": " + ((WorkoutParams) params).dayIndex + " : DayVo error";

                WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, -1, msg);
                reportError(msg);
                return null;
            }
            return buildWorkout(dayVo.dayList, true);

        } else {
            // Checked only here, before the version and file lookups that need the context.
            if (context == null) {
                WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, -1, "context is null");
                reportError("context is null");
                return null;
            }
            if (WorkoutRemoteConfig.hasVersion(context, ((WorkoutParams) params).workoutId)) {
                Map<Long, Integer> versionMap = WorkoutRemoteConfig.getLocalVersions(context);
                // The value is unboxed to an int, so hasVersion must guarantee an entry for
                // workoutId in getLocalVersions. This version selects the directory and is logged
                // with every error and success below.
                int localWorkoutVersion = versionMap.get(((WorkoutParams) params).workoutId);

                // A failed load still falls through to the remote version check below
                loadFile:
                {
                    // Only the lower bound is checked here. The upper bound is checked once the
                    // day list has been parsed.
                    if (((WorkoutParams) params).dayIndex < 0) {
                        String msg = "loadFileWorkout: id" + ((WorkoutParams) params).workoutId + " indexDay error";
                        WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, localWorkoutVersion, msg);
                        reportError(msg);
                        break loadFile;
                    }


                    List<DayVo> workoutDataList;
                    // Reading and parsing hold the WorkoutRemoteConfig class lock, which is also
                    // the lock held below while remoteVersions is read.
                    synchronized (WorkoutRemoteConfig.class) {
                        // Starts empty, so an exception during path lookup or parsing leaves a
                        // zero-size list that the size check then reports.
                        workoutDataList = new ArrayList<>();
                        try {
                            String workoutPath = WorkoutDataManager.getWorkoutLangDir(context, ((WorkoutParams) params).workoutId, localWorkoutVersion) + "workout";
                            String workoutContent;
                            try {
                                // The native decoder can only be used once its library is loaded
                                if (Decoder.isLoaded) {
                                    workoutContent = Decoder.readFileNative(workoutPath);
                                } else {
                                    workoutContent = null;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                workoutContent = null;
                            }
                            // A decoder exception or an unloaded library gives null content, which
                            // is passed on to parseDayList as is.
                            workoutDataList = WorkoutUtils.parseDayList(workoutContent, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: two parsed days and dayIndex 2 give 2 <= 2, so the load fails.
                    if (workoutDataList.size() <= ((WorkoutParams) params).dayIndex) {
                        String msg = "loadFileWorkout: id" + ((WorkoutParams) params).workoutId + " workoutDataList error";
                        WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, localWorkoutVersion, msg);
                        reportError(msg);
                        break loadFile;
                    }
                    DayVo dayVo = workoutDataList.get(((WorkoutParams) params).dayIndex);
                    // A day with no actions is rejected as well as a null day.
                    if (dayVo == null || dayVo.dayList.size() <= 0) {
                        String msg = "loadFileWorkout: id" + ((WorkoutParams) params).workoutId + " DayVo error";
                        WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, localWorkoutVersion, msg);
                        reportError(msg);
                        break loadFile;
                    }
                    String workoutDir = WorkoutDataManager.getWorkoutLangDir(context, ((WorkoutParams) params).workoutId, localWorkoutVersion);
                    String subDir = workoutDir + "language";
                    // This branch takes the language from currentLocaleTag, not from
                    // params.language as buildWorkout does. Example: with tag "de" and language/de
                    // missing or empty, language/en is read instead.
                    String lang = LocaleContentCache.INSTANCE.currentLocaleTag(context);
                    File langFile = new File(subDir + File.separator + lang);

                    if (!langFile.exists() || langFile.length() == 0) {
                        lang = "en";
                    }

                    String langContent;
                    try {
                        if (Decoder.isLoaded) {
                            langContent = Decoder.readFileNative(subDir + File.separator + lang);
                        } else {
                            langContent = null;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        langContent = null;
                    }

                    // Unlike in buildWorkout, this map is not copied, so syncUnit below writes
                    // units into it directly.
                    Map<Integer, ExerciseVo> exerciseVoMap = LocaleContentCache.INSTANCE.parseLocaleMap(context, langContent);
                    if (exerciseVoMap.size() <= 0) {
                        String msg = "loadFileWorkout: id" + ((WorkoutParams) params).workoutId + " exerciseVoMap error";
                        WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, localWorkoutVersion, msg);
                        reportError(msg);
                        break loadFile;
                    }
                    String manFramePath = WorkoutDataManager.getWorkoutLangDir(context, ((WorkoutParams) params).workoutId, localWorkoutVersion);
                    // Both paths follow the same media mode: mp4 when either mp4 check holds, then
                    // lottie, and otherwise the mimages and wimages folders.
                    if (CrashReporter.isVideoMp4() || CrashReporter.isVideoMp4Legacy()) {
                        manFramePath = manFramePath + "man" + File.separator + "mp4" + File.separator;
                    } else if (CrashReporter.isLottieMode()) {
                        manFramePath = manFramePath + "man" + File.separator + "lottie" + File.separator;
                    } else {
                        manFramePath = manFramePath + "mimages" + File.separator;
                    }
                    String womanFramePath = WorkoutDataManager.getWorkoutLangDir(context, ((WorkoutParams) params).workoutId, localWorkoutVersion);
                    if (CrashReporter.isVideoMp4() || CrashReporter.isVideoMp4Legacy()) {
                        womanFramePath = womanFramePath + "woman" + File.separator + "mp4" + File.separator;
                    } else if (CrashReporter.isLottieMode()) {
                        womanFramePath = womanFramePath + "woman" + File.separator + "lottie" + File.separator;
                    } else {
                        womanFramePath = womanFramePath + "wimages" + File.separator;
                    }
                    // The whole exercise map is passed, not only the day's actions, and the last
                    // argument is true here.
                    Map actionFramesMap = WorkoutUtils.buildActionFramesInternal(context, ((WorkoutParams) params).metric, manFramePath, womanFramePath, exerciseVoMap, !((WorkoutParams) params).offline, true);
                    if (actionFramesMap.size() <= 0) {
                        String msg = "loadFileWorkout: id" + ((WorkoutParams) params).workoutId + " actionFrames error";
                        WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, localWorkoutVersion, msg);
                        reportError(msg);
                        break loadFile;
                    }
                    // Units are synced for the requested day only, so the shared exercise map
                    // matches the units of the day being shown.
                    for (DayVo daySync : Collections.singletonList(dayVo)) {
                        if (daySync == null) {
                            continue;
                        }
                        for (ActionListVo action : daySync.dayList) {
                            if (action == null) {
                                continue;
                            }

                            ExerciseVo exerciseVo = exerciseVoMap.get(action.actionId);
                            syncUnit(exerciseVo, action);
                        }
                    }
                    // Reached only when no break fired; after a break workoutVo stays null.
                    workoutVo = new WorkoutVo(((WorkoutParams) params).workoutId, dayVo.dayList, actionFramesMap, exerciseVoMap);
                }

                if (workoutVo != null) {
                    WorkoutLogger.logLoadSuccess(((WorkoutParams) params).workoutId, localWorkoutVersion);
                }
                // Runs whatever the outcome above, so a broken local copy still triggers a
                // download when the remote version is newer.
                if (((WorkoutParams) params).refreshCache) {
                    boolean shouldSchedule = false;
                    long workoutId = ((WorkoutParams) params).workoutId;
                    synchronized (WorkoutRemoteConfig.class) {
                        // A null map or a missing entry means nothing is scheduled. Example: local
                        // 3 and remote 5 schedule version 5, while local 5 and remote 5 do not.
                        if (WorkoutRemoteConfig.remoteVersions == null){
                            shouldSchedule = false;
                        }else
                        if (WorkoutRemoteConfig.remoteVersions.containsKey(workoutId)
                                && localWorkoutVersion <  WorkoutRemoteConfig.remoteVersions.get(workoutId)) {
                            shouldSchedule = true;
                        } else {
                            shouldSchedule = false;
                        }
                    }

                    // Without a network connection nothing is scheduled, and no retry is set up
                    // here.
                    if (shouldSchedule && NetworkChecker.isNetworkConnected(context)) {
                        DownloadScheduler.getInstance().schedule(
                                context,
                                ((WorkoutParams) params).workoutId,
                                WorkoutRemoteConfig.remoteVersions.get(((WorkoutParams) params).workoutId),
                                true, false);
                    }
                }

                // May be null, in which case the failing step has already sent the error to the
                // listener.
                return workoutVo;
            } else {
                // No local version is recorded for this id, so there is nothing to read.
                WorkoutLogger.logLoadError(((WorkoutParams) params).workoutId, -1, "no service workout in phone. need download");
                reportError("no service workout in phone. need download");
                return null;
            }
        }

    }

    /**
     * Runs on WorkoutRemoteConfig.handler, not the load thread. The listener hears the error first
     * and then release tears the loader down, so each reported error ends the load.
     */
    public final void reportError(String error) {
        WorkoutRemoteConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
                release();
            }
        });
    }


    /**
     * Only quitting the thread is guarded. Each call notifies the callback again, so a loader
     * released twice reports completion twice.
     */
    public void release() {
        if (loadThread != null) {
            loadThread.quit();
            loadThread = null;
        }
        if (callback != null) {
            ((WorkoutLoaderManager.DownloadListener) callback).onComplete(((WorkoutParams) params).workoutId);
        }
        // Cleared after the callback, so any later reportError or ResultRunnable finds no
        // listener.
        listener = null;
    }

}
