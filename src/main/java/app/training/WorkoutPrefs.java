/*
 * Stores workout config strings in the private "workouthelper_sp" preferences file under keys
 * suffixed by build variant, so live-action, 3D and Lottie builds keep separate values. Access
 * goes through the class-level lock. Most writes use commit, which writes synchronously, while the
 * remote config uses apply.
 */
package app.training;

import android.content.Context;
import android.content.SharedPreferences;

import common.CrashReporter;

public class WorkoutPrefs {

  public static synchronized SharedPreferences getPrefs(Context context) {
    // Mode 0 is Context.MODE_PRIVATE.
    return context.getSharedPreferences("workouthelper_sp", 0);
  }

  //使用单独的偏好
  private static String KEY_POINT_ONLINE = "service_workout_config";
  private static String KEY_POINT_REMOTE_CONFIG = "service_workout_remoteconfig";
  private static String KEY_POINT_UPDATE= "service_workout_update_config";

  public static synchronized void putString2(Context context, String key, String point) {
    getPrefs(context).edit().putString(key, point).commit();
  }
  public static synchronized String getString2(Context context, String key, String point) {
    return getPrefs(context).getString(key, point);
  }

  /**
   * Checks run in the order live action, 3D, Lottie, and the first match wins. A 3D build maps
   * "service_workout_config" to "service_workout_config_3d", and with no match the key is
   * unchanged.
   */
  public static String withVariantSuffix(String base) {
    if (CrashReporter.isLiveAction()) {
      return base + "_liveaction";
    } else if (CrashReporter.is3d()) {
      return base + "_3d";
    } else if (CrashReporter.isLottie()) {
      return base + "_lottie";
    }
    return base;
  }

  public static synchronized String getWorkoutConfig(Context context) {
    // Returns an empty string when nothing is stored under the variant key.
    return getString2(context, withVariantSuffix(KEY_POINT_ONLINE), "");
  }

  public static synchronized void saveWorkoutConfig(Context context, String content) {
    putString2(context, withVariantSuffix(KEY_POINT_ONLINE), content);
  }

  public static void saveRemoteConfig(Context context, String content) {
    synchronized (WorkoutPrefs.class) {
      final String key = withVariantSuffix(KEY_POINT_REMOTE_CONFIG);
      // The class lock is reentrant, so the nested block adds no waiting; apply queues the disk
      // write and returns at once.
      synchronized (WorkoutPrefs.class) {
        getPrefs(context).edit().putString(key,content).apply();
      }
    }
  }

  public static synchronized void saveUpdateConfig(Context context, String content) {
    putString2(context, withVariantSuffix(KEY_POINT_UPDATE), content);
  }

  public static synchronized String getUpdateConfig(Context context, String defaultValue) {
    return getString2(context, withVariantSuffix(KEY_POINT_UPDATE), defaultValue);
  }


}
