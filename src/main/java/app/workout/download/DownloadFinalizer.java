/*
 * Completes a workout download after its archive is unpacked. It stops the progress ticks, checks
 * that the workout files are present, and records the duration index for the workout in two stored
 * configs before posting success to the owner. Any failure goes through the owner's fail, and the
 * method stops there. Both stored writes lock on WorkoutRemoteConfig.class, so other code holding
 * that lock cannot interleave with them.
 */
package app.workout.download;

import android.content.Context;
import android.os.Handler;

import app.action.ActionLoader;
import app.training.ProgressController;
import app.training.WorkoutLogger;
import app.training.WorkoutPrefs;
import app.workout.config.WorkoutRemoteConfig;
import explore.items.WorkoutDataManager;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFinalizer {
    public final Context context;
    public final File file;
    public final long workoutId;
    public final int durationIndex;
    public final ProgressReporter owner;

    public DownloadFinalizer(ProgressReporter owner, Context context, File file, long workoutId, int durationIndex) {
        this.owner = owner;
        this.context = context;
        this.file = file;
        this.workoutId = workoutId;
        this.durationIndex = durationIndex;
    }

    public void finish() {
        ProgressController progress = owner.progress;
        if (progress != null) {
            synchronized (progress) {
                Handler progressHandler = progress.handler;
                if (progressHandler != null) {
                    // Queued progress messages are dropped, so they no longer run after the bar
                    // has been set to 100.
                    progressHandler.removeCallbacksAndMessages(null);
                }
                progress.setProgress(100);
            }
        }
        if (context == null) {
            owner.fail("context is null");
            return;
        }
        if (file != null) {
            // The archive is deleted before the presence check, so it is gone even when that check
            // fails.
            file.delete();
        }
        if (!WorkoutDataManager.isWorkoutDownloaded(context, workoutId, durationIndex)) {
            WorkoutLogger.logZipError(workoutId, durationIndex, "download success,but file is error");
            owner.fail("download success,but file is error");
            return;
        }
        Map<Long, Integer> map = new ConcurrentHashMap<>();
        map.put(workoutId, durationIndex);
        Map<Long, Integer> cachedVersions = WorkoutRemoteConfig.localVersions;
        synchronized (WorkoutRemoteConfig.class) {
            if (context != null) {
                // The stored version map is loaded, the single new entry is merged in and the map
                // is saved back, all under the class lock.
                Map<Long, Integer> localVersions = WorkoutRemoteConfig.getLocalVersions(context);
                for (Iterator<Long> iterator = map.keySet().iterator(); iterator.hasNext();) {
                    Long key = iterator.next();
                    localVersions.put(key, map.get(key));
                }
                WorkoutRemoteConfig.saveVersions(context, localVersions);
            }
        }
        synchronized (WorkoutRemoteConfig.class) {
            String config = WorkoutPrefs.getUpdateConfig(context, "{}");
            JSONObject object = null;
            try {
                // A stored config that cannot be parsed is printed and replaced by an empty
                // object, which drops its earlier entries. Example: {} with workout 42 and index 3
                // becomes {"42":"3"}, with both values stored as strings.
                object = new JSONObject(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (object == null) {
                    object = new JSONObject();
                }
                object.put("" + workoutId, "" + durationIndex);
                WorkoutPrefs.saveUpdateConfig(context, object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ActionLoader.getInstance().eventLogger != null) {
            ActionLoader.getInstance().eventLogger.logEvent("WorkoutDownload_zip_success", workoutId + "_" + durationIndex);
        }
        // Success is posted only if the owner has not been released yet.
        if (!owner.finished) {
            WorkoutRemoteConfig.handler.post(new DownloadCompletionRunnable(owner));
        }
    }
}
