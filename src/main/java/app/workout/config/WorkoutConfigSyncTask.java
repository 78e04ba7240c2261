/*
 * Reconciles the stored local workout versions with the pending server update config, then prunes
 * data on disk. Workouts present in both are raised to the newer server version, entries whose
 * files are not downloaded at their version are logged and dropped, the result is saved and the
 * pending server config is reset. Finally, for each surviving workout that had a server entry,
 * version directories other than the kept one are deleted.
 */
package app.workout.config;

import android.content.Context;
import android.text.TextUtils;

import analytics.Analytics;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.training.WorkoutPrefs;

import explore.items.WorkoutDataManager;

/**
 * 1.本地文件不存在，删除配置
 */

public class WorkoutConfigSyncTask implements Runnable {
    public final Context context;

    public WorkoutConfigSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        if (context == null)
            return;

        String localJson = WorkoutPrefs.getWorkoutConfig(context);
        String server = WorkoutPrefs.getUpdateConfig(context, "");
        // Both stored strings must be non-empty; with either missing there is nothing to
        // reconcile.
        if (TextUtils.isEmpty(localJson) || TextUtils.isEmpty(server))
            return;

        JSONObject local = null;
        JSONObject serverJo = null;
        try {
            local = new JSONObject(localJson);
            serverJo = new JSONObject(server);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If either string fails to parse, the run ends before any save, so both stored configs
        // stay as they were.
        if (local == null || serverJo == null)
            return;

        // 服务器版本
        HashMap<Integer, Integer> updateMap = new HashMap<>();// 提示更新的训练

        // 提示更新配置
        Iterator<String> iterator = local.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                int version = local.getInt(key);
                if (serverJo.has(key)) { // 服务器配置包含的训练
                    int serverv = serverJo.getInt(key);

                    // Example: local 12 at 3 and server 12 at 5 records 5, while server 2 against
                    // local 3 records 3, so versions only move up.
                    if (serverv > version) { // 是否需要更新
                        updateMap.put(Integer.valueOf(key), serverv);
                    } else { // 直接提示过了的版本
                        updateMap.put(Integer.valueOf(key), version);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 更新本地配置
        for (Integer workoutId : updateMap.keySet()) {
            try {
                // Versions go back as strings, the same form saveVersions writes; getInt below
                // still reads them as numbers.
                local.put("" + workoutId, "" + updateMap.get(workoutId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 删除本地文件不存在的配置

        try {
            HashSet<String> delete = new HashSet<>();//需要删除了训练ids

            Iterator<String> iterator2 = local.keys();
            while (iterator2.hasNext()) {
                String key = iterator2.next();
                int version = 0;
                boolean existed = false;
                // If the check throws, existed stays false, so the entry is treated as missing and
                // deleted.
                try {
                    version = local.getInt(key);
                    existed = WorkoutDataManager.isWorkoutDownloaded(context, Integer.valueOf(key), version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!existed) { // 不存在
                    Analytics.logEvent(context, "workout_fileerror_delete", key + "_" + version);
                    delete.add(key);
                }
            }
            // Keys are collected first and removed here, so the key iterator above is not changed
            // while it runs.
            for (String delKey : delete) {// 已删除的配置
                local.remove(delKey);
                try {
                    int v = Integer.valueOf(delKey);
                    // A dropped workout also loses its pending update, so its directories are not
                    // pruned below.
                    if (updateMap.containsKey(v)) {// 有新版本提示时,删除新版本提示
                        updateMap.remove(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 保存本地配置
        WorkoutPrefs.saveWorkoutConfig(context, local.toString());
        // 清除服务器提示更新的配置
        WorkoutPrefs.saveUpdateConfig(context, "{}");
        // 清除其他版本信息
        if (updateMap.size() <= 0)// 暂无更新提示
            return;

        for (Integer workoutId : updateMap.keySet()) {
            try {
                int version = updateMap.get(workoutId);
                File file = new File(WorkoutDataManager.getWorkoutDir(context, workoutId));
                // If the workout directory cannot be listed, the resulting exception is caught and
                // that workout is skipped.
                for (String sub : file.list()) {
                    try {

                        // Example: with version 5 and subdirectories 3 and 5, only version 3's
                        // directory is deleted; a non-numeric name throws and is skipped.
                        if (!TextUtils.equals(sub, "" + version)) {// 删除版本不同的目录
                            WorkoutDataManager.deletePath(WorkoutDataManager.getWorkoutLangDir(context, workoutId, Integer.valueOf(sub)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
