/*
 * Loads each workout's day list from the asset path registered for its id, parsing the JSON once
 * and serving later calls from an in-memory map.
 */
package app.workout.config;

import android.content.Context;
import android.os.Handler;

import assets.AssetReader;

import com.cylalor.workouthelper.vo.DayVo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.workout.WorkoutUtils;

public class WorkoutDayCache {
    /**
     * A workout with no entry here yields an empty list from loadDays unless its days are already
     * cached.
     */
    public static Map<Long, String> assetPaths = new ConcurrentHashMap<>();//workout id 对应的 asset 路径
    public static Map<Long, ArrayList<DayVo>> loadedDays = new ConcurrentHashMap<>();//实际加载出来的days的缓存

    static {
        new Handler();
    }

    public static boolean hasAssetPath(long workoutId) {
        return assetPaths != null && assetPaths.containsKey(workoutId);
    }

    //加载days，先查看缓存中是否有加载过，如果没有则加载
    public static ArrayList<DayVo> loadDays(Context context, long workoutId, boolean countExercise) {
        ArrayList<DayVo> dayList = new ArrayList<>();
        if (context == null) {
            return dayList;
        }

        // A cached list is returned as stored, so this call's countExercise has no effect on it.
        if (loadedDays.containsKey(workoutId)) {
            dayList = loadedDays.get(workoutId);
        } else if (assetPaths != null && assetPaths.containsKey(workoutId)) {
            try {
                String jsonStr = AssetReader.readText(context.getAssets(), assetPaths.get(workoutId));
                dayList = WorkoutUtils.parseDays(jsonStr, countExercise);
                loadedDays.put(workoutId, dayList);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return dayList;
    }

}
