/*
 * Shared helpers for a step counter. They read and write profile and counter settings in the
 * "counter", "counter_cache" and "service" preference files under device-protected storage,
 * convert between metric and imperial units, and reach the counter and notification services
 * through package-restricted broadcasts and service intents. Static fields hold a process-wide
 * snapshot of today's totals: tryInitSteps loads it once per day code through loadStepInfo, which
 * reconciles the service's preference snapshot with the database, and resetTodayData zeroes it.
 * Settings reach the service through putConfigExtras, which converts stride and weight to metric,
 * configures CalcUtils and attaches everything to a start intent or config broadcast. Preference
 * wrappers are cached behind weak references and rebuilt from the Context passed on every call.
 */
package app.steps.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import app.fitness.helper.FitnessHelper;
import app.util2.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zaldadex.pedometer.model.StepInfo;
import com.zaldadex.pedometer.service.CounterService;
import com.zaldadex.pedometer.service.NotificationService;
import com.zaldadex.pedometer.utils.CalcUtils;
import prefs.SettingsPrefs;
import prefs.SettingsPrefs.SettingsEditor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class StepUtils {

    public static final float[] stepLevels = new float[]{100, 150, 300, 400, 500, 600, 700, 800};
    public static final float[] speedLevels = new float[]{3.5f, 7, 8, 9, 12, 16, 20, 22};

    /**
     * Process-wide snapshot of today's totals, filled by tryInitSteps from loadStepInfo and zeroed
     * by resetTodayData when the counter service is not running; nowSpeed is set to 0 on every
     * load.
     */
    public static int totalSteps = 0;
    public static int totalSeconds = 0;
    public static double totalCalorie = 0.0;
    public static double nowSpeed = 0.0;

    /**
     * Day code the static totals were loaded for. tryInitSteps reloads whenever it differs from
     * today's code, and resetTodayData sets it to 0 so the next call sees a mismatch and reloads.
     */
    public static long cachedDate = -1;
    /**
     * elapsedRealtime of the last NotificationService start request; notifyStepsChanged compares
     * against it to allow at most one update per 5000 ms unless counting quit.
     */
    public static long lastNotifyTime = 0;

    static {
        String[] KEYS = new String[]{
                "key_stretch_count"
        };
        Arrays.sort(KEYS);
    }

    /**
     * -1 until detectStepSensorType runs, then 2 when the device reports a hardware step counter
     * and 0 otherwise. putConfigExtras uses it as the default for key_save_power, so a negative
     * value there triggers detection.
     */
    public static int stepSensorType = -1;

    /**
     * Zeroes both the week-record date and the badge date in the counter prefs; apply() writes
     * asynchronously, so the log line can appear before the disk write.
     */
    public static void resetWeekRecordDate(Context context) {
        SettingsPrefs sp = (SettingsPrefs) getCounterPrefs(context);
        SettingsEditor ed = (SettingsEditor) sp.edit();
        ed.putLong("key_last_days_in_week_record_date", 0);
        ed.putLong("key_got_badge_date", 0);
        ed.apply();
        Log.d("StepUtils", "week record date was reset");
    }

    /**
     * The reset broadcast always goes out first, carrying today's day code. The local cleanup
     * after it runs only when the counter service is not running.
     */
    public static void resetTodayData(Context context) {
        long today = FitnessHelper.getTodayDateCode();
        Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_RESET_DATA");
        intent.setPackage(context.getPackageName());
        intent.putExtra("bundle_key_date", today);
        context.sendBroadcast(intent);

        SettingsPrefs sp = (SettingsPrefs) getCounterPrefs(context);
        boolean changed = false;
        SettingsEditor ed = (SettingsEditor) sp.edit();
        // Only a nearly-goal marker dated today is cleared, and the editor is applied only when
        // something changed, so a marker from another day is left alone.
        if (sp.getLong("key_nearly_goal_date", -1) == today) {
            ed.putLong("key_nearly_goal_date", -1);
            changed = true;
        }
        if (changed) {
            ed.apply();
        }
        if (!isCounterServiceRunning(context)) {
            // clean service sp
            StepInfo stepInfo = new StepInfo(context, -1, today, null);
            stepInfo.setTimeStamp(0);
            AppUtils.saveStepInfo(context, stepInfo);
            // commit() writes synchronously and returns whether it succeeded, and that boolean is
            // what the debug line logs. Clearing step_date and both snapshot strings makes
            // loadStepInfo ignore the preference snapshot.
            SharedPreferences cleanSp = getStorageContext(context, "service").
                    getSharedPreferences("service", Context.MODE_MULTI_PROCESS);
            Log.d("StepUtils", "resetTodayData clean service sp " + cleanSp.edit()
                    .putLong("step_date", 0)
                    .putString("step_info", "")
                    .putString("step_info_base", "")
                    .commit());
            totalSeconds = 0;
            totalSteps = 0;
            // After the reset, the zero status is pushed with quit true. That bypasses the
            // five-second throttle in notifyStepsChanged, so NotificationService is always
            // started.
            cachedDate = 0;
            nowSpeed = 0;
            notifyStepsChanged(context, 0, 0, 0, 0, true, false, true, false);
        }
    }

    /**
     * Stride and weight are always sent in metric. For example, a 27 in stride / 0.3937 = 68.58
     * cm. The same values configure CalcUtils.
     */
    public static void putConfigExtras(Context context, Intent intent) {
        // Duration defaults to 1 and is passed to both the intent and CalcUtils unchanged.
        float stepDuration = ((SettingsPrefs) getCounterPrefs(context)).getFloat("key_step_duration", 1f);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_step_duration", stepDuration);
        int sensitivity = ((SettingsPrefs) getCounterPrefs(context))
                .getInt("key_sensitivity_new", 2);
        // Sensitivity must lie in 1..5; a stored 0 or 7, for example, is sent as 2.
        if (sensitivity > 5 || sensitivity < 1) {
            sensitivity = 2;
        }
        intent.putExtra("key_sensitivity_new", sensitivity);
        int savePower = ((SettingsPrefs) getCounterPrefs(context))
                .getInt("key_save_power", StepUtils.stepSensorType);
        // A negative value, including the -1 default before detection, is replaced by the detected
        // sensor type (2 or 0) but is not written back to prefs.
        if (savePower < 0) {
            savePower = StepUtils.detectStepSensorType(context);
        }
        intent.putExtra("key_save_power", savePower);
        intent.putExtra("key_notification", ((SettingsPrefs) getCounterPrefs(context))
                .getBoolean("key_notification", true));
        intent.putExtra("key_goal", StepUtils.getGoal(context));
        intent.putExtra("key_should_alive", StepUtils.getShouldAlive(context));
        float stepStride = StepUtils.getStepStride(context);
        float weight = StepUtils.getWeight(context);
        // Unit type 0 is metric; any other unit type is converted, e.g. 154.322 lb / 2.2046 = 70
        // kg.
        if (StepUtils.getUnitType(context) != 0) {
            stepStride /= 0.3937f;
        }
        if (StepUtils.getUnitType(context) != 0) {
            weight /= 2.2046f;
        }
        intent.putExtra("key_step_stride", stepStride);
        intent.putExtra("key_weight", weight);
        // CalcUtils gets the same metric stride, duration and weight that the intent carries.
        CalcUtils.getInstance(context).setParameters(stepStride, stepDuration, weight);
    }

    /**
     * The should-alive flag lives in counter_cache. Any copy left in the counter prefs is removed
     * so getShouldAlive cannot fall back to it later. The cache is written only when the key is
     * absent or holds a different value.
     */
    public static void setShouldAlive(Context context, boolean shouldAlive) {
        SharedPreferences storeSp = StepUtils.getCounterPrefs(context);
        SharedPreferences cacheSp = StepUtils.getCounterCachePrefs(context);
        SettingsPrefs sp = (SettingsPrefs) storeSp;
        if (sp.contains("key_should_alive")) {
            SettingsEditor ed = (SettingsEditor) sp.edit();
            ed.remove("key_should_alive");
            ed.apply();
        }
        sp = (SettingsPrefs) cacheSp;
        if (!sp.contains("key_should_alive") || shouldAlive !=
                sp.getBoolean("key_should_alive", false)) {
            SettingsEditor ed = (SettingsEditor) sp.edit();
            ed.putBoolean("key_should_alive", shouldAlive);
            ed.apply();
        }
    }

    /**
     * isUserSet picks which wrapper of the "counter" file receives the writes. The user path uses
     * getCounterPrefs; the other builds SettingsPrefs with a false flag. The weight is stored in
     * the given unit, while today's StepInfo receives the metric value.
     */
    public static void saveWeight(Context context, float weight, int unitType, boolean isUserSet) {
        SharedPreferences cp;
        if (isUserSet) {
            cp = getCounterPrefs(context);
        } else {
            // weights not set by the user go through a separate wrapper of the "counter" file
            cp = plainCounterPrefs != null ? plainCounterPrefs.get() : null;
            // This wrapper is cached behind a weak reference like the other prefs and rebuilt once
            // it has been collected.
            if (cp == null) {
                Context storageContext = getStorageContext(context, "counter");
                cp = new SettingsPrefs(storageContext.getSharedPreferences("counter",
                        Context.MODE_PRIVATE), false);
                plainCounterPrefs = new WeakReference<>(cp);
            }
        }
        SharedPreferences.Editor ed = cp.edit();
        boolean shouldCommit = false;
        // With no stored weight, the -1 default differs from any real weight, so the first save is
        // always written.
        float oldWeight = cp.getFloat("key_weight", -1f);
        if (weight != oldWeight) {
            ed.putFloat("key_weight", weight);
            shouldCommit = true;
        }
        // On a unit change, fromUnit is set to the opposite of the new unit (1 gives 0, anything
        // else gives 1), so height and stride are converted into the new unit and the unit-change
        // broadcast is sent. When only the weight changed, height and stride are re-clamped in the
        // current unit with no broadcast. convertUnits reads from cp, so it sees stored values
        // rather than the pending edits in ed.
        if (unitType != cp.getInt("key_unit_type", 0)) {
            int tempType = 0;
            if (unitType == 1) {
                tempType = 0;
            } else {
                tempType = 1;
            }
            StepUtils.convertUnits(context, cp, ed, tempType, unitType, true,
                    true);
            shouldCommit = true;
        } else if (shouldCommit) {
            StepUtils.convertUnits(context, cp, ed, unitType, unitType, true,
                    false);
        }
        // Metric copy for the database, e.g. 154.322 lb becomes 70 kg; metric input is used as is.
        float tempWeight = weight;
        if (unitType != 0) {
            tempWeight /= 2.2046f;
        }
        // save weight to step info
        long today = FitnessHelper.getTodayDateCode();
        StepInfo stepInfo = AppUtils.queryStepInfoByDate(context, today);
        if (stepInfo == null) {
            stepInfo = new StepInfo(context, -1, today, null);
        }
        // A weight not set by the user is saved only when it differs from today's stored metric
        // weight; setMetricWeight also receives isUserSet.
        if (stepInfo.getMetricWeight() != tempWeight || isUserSet) {
            // a user-set weight is always saved to the database
            stepInfo.setMetricWeight(tempWeight, isUserSet);
            AppUtils.saveStepInfo(context, stepInfo);
        }
        // The pref edits are applied after the database save and before broadcastConfig, which
        // rereads the settings through putConfigExtras.
        if (shouldCommit) {
            ed.apply();
        }
        // bundle_key_weight_ts carries the current wall-clock time for a user-set weight and 0
        // otherwise. broadcastConfig adds it for any value of 0 or more, so both cases include it.
        // The local broadcast then reaches in-process listeners of the settings-list action.
        broadcastConfig(context, isUserSet ? System.currentTimeMillis() : 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.zaldadex.pedometer.ACTION_LOCAL_BROADCAST_UPDATE_SETTING_LIST"));
    }

    /**
     * Any Throwable from startActivity, such as ActivityNotFoundException, is printed and
     * swallowed, so callers get no failure signal.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The start intent carries the full config extras. On API 26+, startForegroundService is
     * called only when the service is not already running; older releases always call
     * startService. The should-alive flag becomes true only if the start call did not throw, and
     * any exception is swallowed.
     */
    public static void startCounterService(Context context, String reason) {
        Intent starter = new Intent(context, CounterService.class);
        StepUtils.putConfigExtras(context, starter);
        starter.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                if (!StepUtils.isCounterServiceRunning(context)) {
                    context.startForegroundService(starter);
                }
            } else {
                context.startService(starter);
            }
            StepUtils.setShouldAlive(context, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears should-alive first, then broadcasts the pause action to receivers in this package.
     */
    public static void stopCounting(Context context) {
        setShouldAlive(context, false);
        context.sendBroadcast(new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER").
                setPackage(context.getPackageName()));
        // This AppUtils is the singleton in app.steps.util, distinct from the imported
        // app.util2.AppUtils used elsewhere in this class.
        app.steps.util.AppUtils.getInstance().appendLog(context, "AchievementUtils stopCount");
    }

    /**
     * @return false when the counter service is not running and the stored status was broadcast
     */
    public static boolean tryInitSteps(Context context) {
        Log.e("myLog", "tryInitSteps");
        long today = FitnessHelper.getTodayDateCode();
        // The load runs at most once per day code; later calls on the same day return true without
        // touching storage. On a new day it loads the totals. If the service is down it broadcasts
        // them with quit and checkDate true and returns false; if it is up it sends a data-request
        // broadcast and returns true.
        if (cachedDate != today) {
            // init faster
            // load steps from prefs
            cachedDate = today;
            // A null result means neither the service snapshot nor the database yields a row for
            // today, so totals start from zero.
            StepInfo stepInfo = loadStepInfo(context, cachedDate);
            if (stepInfo != null) {
                totalSteps = stepInfo.getTotalSteps();
                totalSeconds = stepInfo.getTotalSeconds();
                totalCalorie = stepInfo.getTotalCalorie();
            } else {
                totalSteps = 0;
                totalSeconds = 0;
                totalCalorie = 0;
            }
            nowSpeed = 0;
            CalcUtils.getInstance(context);
            getGoal(context);
            // With the service running, a data-request broadcast replaces the status broadcast, so
            // the stored totals are not pushed.
            if (!isCounterServiceRunning(context)) {
                broadcastStatus(context, totalSteps, totalSeconds, totalCalorie,
                        nowSpeed, true, true, false);
                return false;
            } else {
                Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_DATA");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                return true;
            }
        }
        return true;
    }

    public static void requestServiceUpdate(Context context) {
        // Any exception from sending is printed and swallowed.
        try {
            Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyNotificationService(Context context, int steps, double calorie, Boolean
            isQuit) {
        // lastNotifyTime is stamped before the service start, so the throttle counts from this
        // request even when startService throws.
        lastNotifyTime = SystemClock.elapsedRealtime();
        Intent service = new Intent(context, NotificationService.class);
        service.putExtra("bundle_key_steps", steps);
        service.putExtra("bundle_key_calorie", calorie);
        // The extra receives the negation of isQuit. notifyStepsChanged passes !quit, so the extra
        // ends up equal to quit. A null isQuit leaves the extra out entirely.
        if (isQuit != null) {
            service.putExtra("bundle_key_counter_is_quit", !isQuit);
        }
        try {
            context.startService(service);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes into ed while reading current values from sp, so pending edits in ed are not seen.
     * Unit 1 is imperial (inches, pounds) and 0 metric, matching the 0.3937 and 2.2046 factors.
     * needConvertLength selects which group is touched: height and stride, or weight alone.
     * key_unit_type is always set to toUnit. When fromUnit equals toUnit, values are only rounded
     * or clamped to that unit's range.
     */
    public static void convertUnits(Context context, SharedPreferences sp, SharedPreferences.Editor ed,
                                    int fromUnit, int toUnit, boolean needConvertLength,
                                    boolean shouldBroadcast) {
        float newWeight = 0;
        float newHeight = 0;
        float newStepStride = 0;
        if (toUnit == 1) {
            if (fromUnit == 0) {
                if (needConvertLength) {
                    float oldHeight = sp.getFloat("key_height", 170f);
                    float oldStride = sp.getFloat("key_step_stride", 68f);
                    // Metric to imperial, e.g. 170 cm * 0.3937 = 66.93, rounded to 67 in and
                    // clamped to [10, 98]. Stride 68 cm gives 26.77, rounded to 27 and clamped to
                    // [4, 39].
                    newHeight = convertAndClamp(oldHeight, 0, true, 25, 250);
                    newStepStride = convertAndClamp(oldStride, 0, true, 10, 100);
                } else {
                    float oldWeight = sp.getFloat("key_weight", 70);
                    // Kilograms to pounds, clamped between normalized 33.069 and 663.36414 lb.
                    // Those are 15 and 300.9 kg times 2.2046, the same range the metric branches
                    // use.
                    newWeight = 2.2046f * oldWeight;
                    newWeight = Math.min(Math.max(newWeight,
                            CalcUtils.normalizeWeight(33.069f)),
                            CalcUtils.normalizeWeight(663.36414f));
                }
            } else {
                if (needConvertLength) {
                    // Imperial defaults are the metric defaults in inches: round(170 * 0.3937) =
                    // 67 and round(68 * 0.3937) = 27.
                    int defaultHeight = Math.round(170 * 0.3937f);
                    float oldHeight = sp.getFloat("key_height", defaultHeight);
                    int defaultStride = Math.round(68 * 0.3937f);
                    float oldStride = sp.getFloat("key_step_stride", defaultStride);
                    newHeight = convertAndClamp(oldHeight, 1, false, 25, 250);
                    newStepStride = convertAndClamp(oldStride, 1, false, 10, 100);
                } else {
                    float oldWeight = sp.getFloat("key_weight", 154.322f);
                    newWeight = Math.min(Math.max(oldWeight,
                            CalcUtils.normalizeWeight(33.069f)),
                            CalcUtils.normalizeWeight(663.36414f));
                }
            }
        } else {
            if (fromUnit == 1) {
                if (needConvertLength) {
                    int defaultHeight = Math.round(170 * 0.3937f);
                    float oldHeight = sp.getFloat("key_height", defaultHeight);
                    int defaultStride = Math.round(68 * 0.3937f);
                    float oldStride = sp.getFloat("key_step_stride", defaultStride);
                    // Inches back to centimetres, e.g. a 27 in stride / 0.3937 = 68.58, rounded to
                    // 69 and clamped to [10, 100].
                    newHeight = convertAndClamp(oldHeight, 1, true, 25, 250);
                    newStepStride = convertAndClamp(oldStride, 1, true, 10, 100);
                } else {
                    float oldWeight = sp.getFloat("key_weight", 154.322f);
                    // Pounds to kilograms, e.g. 154.322 / 2.2046 = 70. The metric range 15 to
                    // 300.9 kg is applied without normalizeWeight.
                    newWeight = oldWeight / 2.2046f;
                    newWeight = Math.min(Math.max(newWeight,
                            15), 300.9f);
                }
            } else {
                if (needConvertLength) {
                    float oldHeight = sp.getFloat("key_height", 170);
                    float oldStride = sp.getFloat("key_step_stride", 68);
                    newHeight = convertAndClamp(oldHeight, 0, false, 25, 250);
                    newStepStride = convertAndClamp(oldStride, 0, false, 10, 100);
                } else {
                    float oldWeight = sp.getFloat("key_weight", 70);
                    newWeight = Math.min(Math.max(oldWeight,
                            15), 300.9f);
                }
            }
        }
        // Only the selected group is written; the other group keeps its stored values in whatever
        // unit they were in.
        if (needConvertLength) {
            ed.putFloat("key_height", newHeight).putFloat("key_step_stride", newStepStride);
        } else {
            ed.putFloat("key_weight", newWeight);
        }
        ed.putInt("key_unit_type", toUnit);
        // The broadcast is optional so saveWeight can suppress it when only the weight changed and
        // the unit stays the same.
        if (shouldBroadcast) {
            context.sendBroadcast(new Intent("com.zaldadex.pedometer.BROADCAST_CONFIG_UNIT_TYPE_CHANGE"));
        }
    }

    public static boolean isDayInWeekMask(int dayOfWeek, long mask) {
        // Calendar.DAY_OF_WEEK: sunday: 1, monday: 2, ...
        dayOfWeek = (dayOfWeek - 1) % 7;
        if (dayOfWeek < 0) {
            dayOfWeek += 7;
        }
        return (mask & (1 << dayOfWeek)) != 0L;
    }

    public static long syncLongPref(Context context, String name, Long value, long
            defaultValue) {
        // A null value makes this a plain read that returns the stored long or defaultValue.
        // Otherwise value is written only when it differs and is then returned. Example: stored 5
        // and value 5 means nothing is written and 5 is returned.
        SettingsPrefs sp = (SettingsPrefs) StepUtils.getCounterPrefs(context);
        long oldValue = sp.getLong(name, defaultValue);
        if (value == null) {
            return oldValue;
        }
        if (value != oldValue) {
            SettingsEditor ed = (SettingsEditor) sp.edit();
            ed.putLong(name, value);
            ed.apply();
        }
        return value;
    }

    public static long getWaterCupUnit(Context context, Long value) {
        // The default is the current unit type, so with nothing stored a metric user reads 0 and
        // anyone else reads their unit type.
        return syncLongPref(context, "key_water_cup_unit", value, StepUtils.getUnitType(context));
    }

    public static void clearServiceStepData(Context context) {
        // Same cleanup that resetTodayData performs, without its service check. commit() writes
        // synchronously, so a later loadStepInfo ignores the preference snapshot.
        SharedPreferences cleanSp = getStorageContext(context, "service").
                getSharedPreferences("service", Context.MODE_MULTI_PROCESS);
        cleanSp.edit()
                .putLong("step_date", 0)
                .putString("step_info", "")
                .putString("step_info_base", "")
                .commit();
    }

    public static boolean getBooleanPref(Context context, String name, boolean defaultValue) {
        // Returns false rather than defaultValue when the read throws, e.g. a ClassCastException
        // when the key holds another type.
        boolean result = false;
        SettingsPrefs sp = (SettingsPrefs) StepUtils.getCounterPrefs(context);
        try {
            result = sp.getBoolean(name, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Weak caches for the preference wrappers; once collected, the getters build fresh ones.
     * plainCounterPrefs is filled only by the non-user path of saveWeight.
     */
    public static WeakReference<SharedPreferences> plainCounterPrefs = null;

    public static WeakReference<SettingsPrefs> counterCachePrefs = null;

    public static SharedPreferences getCounterCachePrefs(Context context) {
        // Returns the cached counter_cache wrapper, or builds one from device-protected storage
        // and caches it weakly.
        SettingsPrefs cachedPrefs = counterCachePrefs != null ? counterCachePrefs.get() : null;
        if (cachedPrefs == null) {
            context = getStorageContext(context, "counter_cache");
            cachedPrefs = new SettingsPrefs(context.getSharedPreferences("counter_cache",
                    Context.MODE_PRIVATE), false);
            counterCachePrefs = new WeakReference<>(cachedPrefs);
        }
        return cachedPrefs;
    }

    public static WeakReference<SettingsPrefs> counterPrefs = null;

    public static SharedPreferences getCounterPrefs(Context context) {
        // Wrapper of the main "counter" file read by most getters here. Unlike the cache and plain
        // wrappers, it is built with the single-argument SettingsPrefs constructor.
        SettingsPrefs cachedPrefs = counterPrefs != null ? counterPrefs.get() : null;
        if (cachedPrefs == null) {
            context = getStorageContext(context, "counter");
            cachedPrefs = new SettingsPrefs(context.getSharedPreferences("counter",
                    Context.MODE_PRIVATE));
            counterPrefs = new WeakReference<>(cachedPrefs);
        }
        return cachedPrefs;
    }


    public static Context getStorageContext(Context context, String name) {
        // On API 24+, when the caller is not already device-protected, it moves the named prefs
        // file into device-protected storage on every call. A failed move is only logged, and the
        // device-protected context is returned either way. Older releases use the original
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                !context.isDeviceProtectedStorage()) {
            Context deviceContext = context.createDeviceProtectedStorageContext();
            if (!deviceContext.moveSharedPreferencesFrom(context, name)) {
                Log.w("StepUtils", "Failed to migrate shared preferences.");
            }
            return deviceContext;
        }
        return context;
    }

    public static int getGender(Context context) {
        // Any nonzero stored gender maps to 1, so callers only ever see 0 or 1.
        return ((SettingsPrefs) getCounterPrefs(context)).getInt("key_gender", 0) != 0 ? 1 : 0;
    }

    public static int getGoal(Context context) {
        // With no stored goal the default is 6000 steps.
        return ((SettingsPrefs) getCounterPrefs(context)).
                getInt("key_goal", 6000);
    }

    public static long getLongPref(Context context, String name, long defaultValue) {
        // Returns -1 rather than defaultValue if the read throws.
        long result = -1;
        SharedPreferences sp = getCounterPrefs(context);
        try {
            result = sp.getLong(name, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Intent buildMainIntent(Context context) {
        // Implicit intent whose action is the package name plus ".MainIntent", restricted to this
        // package.
        Intent intent = new Intent(context.getPackageName() + ".MainIntent");
        intent.setPackage(context.getPackageName());
        return intent;
    }


    public static int detectStepSensorType(Context context) {
        // The feature check runs once per process; later calls return the cached stepSensorType.
        if (stepSensorType < 0) {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
                stepSensorType = 2;
            } else {
                stepSensorType = 0;
            }
        }
        return stepSensorType;
    }

    public static float getStepStride(Context context) {
        // With key_stride_from_height (default true), stride is 40% of the rounded height in the
        // current unit. For example, 170 cm gives 68, and the imperial default of 67 in gives
        // 26.8, rounded to 27. Otherwise the stored stride is rounded, defaulting to 68 or 27 by
        // unit. The result stays in the user's unit; putConfigExtras converts it to metric.
        if (getBooleanPref(context, "key_stride_from_height", true)) {
            float height = ((SettingsPrefs) getCounterPrefs(context))
                    .getFloat("key_height", -1);
            if (height < 0) {
                if (StepUtils.getUnitType(context) == 0) {
                    height = 170;
                } else {
                    height = Math.round(170 * 0.3937f);
                }
            }
            height = Math.round(height);
            StepUtils.getGender(context);
            return Math.round(height * 0.4f);
        } else {
            float stride = ((SettingsPrefs) getCounterPrefs(context))
                    .getFloat("key_step_stride", -1);
            if (stride < 0) {
                if (StepUtils.getUnitType(context) == 0) {
                    stride = 68;
                } else {
                    stride = Math.round(68 * 0.3937f);
                }
            }
            return Math.round(stride);
        }
    }

    public static int getUnitType(Context context) {
        return ((SettingsPrefs) getCounterPrefs(context))
                .getInt("key_unit_type", 0);
    }

    public static float convertAndClamp(float value, int type, boolean convert, int min, int max) {
        // Type 0 is centimetres and 1 inches. With convert set, the value switches to the other
        // unit before rounding. The clamp then uses [min, max] for cm, or those bounds times
        // 0.3937 and rounded for inches. Example: 250 cm with convert gives 98.43, rounded to 98,
        // exactly the inch maximum round(250 * 0.3937).
        if (convert) {
            if (type == 0) {
                type = 1;
                value = value * 0.3937f;
            } else {
                type = 0;
                value = value / 0.3937f;
            }
        }
        value = Math.round(value);
        if (type == 0) {
            return Math.max(Math.min(value, max), min);
        } else {
            return Math.max(Math.min(value, Math.round(max * 0.3937f)),
                    Math.round(min * 0.3937f));
        }
    }

    public static float getWeight(Context context) {
        // Returns the stored weight in the current unit, or 70 kg / 154.322 lb when none is
        // stored, passed through CalcUtils.normalizeWeight.
        float weight = ((SettingsPrefs) getCounterPrefs(context))
                .getFloat("key_weight", -1);
        if (weight < 0) {
            if (StepUtils.getUnitType(context) == 0) {
                weight = 70;
            } else {
                weight = 154.322f;
            }
        }
        return CalcUtils.normalizeWeight(weight);
    }


    /********************************************************************************
     * 要判断一个服务是否在运行，判断该Service组件是否已开启等，均使用该方法
     *
     * @param context   上下文
     * @return          指定的服务是否在运行
     ********************************************************************************/
    public static boolean isCounterServiceRunning(Context context) {
        // Running services are matched on the fully qualified CounterService class name; any
        // exception from the system call leaves the result false.
        final String serviceName = CounterService.class.getName();
        boolean isRunning = false;

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if (null != activityManager) {
                // 以下的数字表示最多记录的运行服务个数
                ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(1000);

                if (null != runningService && !runningService.isEmpty()) {
                    for (int i = 0; i < runningService.size(); i++) {
                        if (runningService.get(i).service.getClassName().equals(serviceName)) {
                            isRunning = true;
                            return isRunning;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRunning;
    }

    public static boolean getShouldAlive(Context context) {
        SharedPreferences storeSp = StepUtils.getCounterPrefs(context);
        SettingsPrefs cacheSp = (SettingsPrefs) StepUtils.getCounterCachePrefs(context);
        // The counter_cache value wins whenever the key exists there. The counter prefs are read
        // only as a fallback, and setShouldAlive removes that fallback key.
        return cacheSp.contains("key_should_alive") ? cacheSp.getBoolean("key_should_alive",
                false) : ((SettingsPrefs) storeSp).getBoolean("key_should_alive",
                false);
    }

    /**
     * Reconciles the snapshot the service keeps in the multi-process "service" prefs with the
     * database row for dueDate. The result is that day's data or null; a snapshot for another day
     * is persisted but never returned.
     */
    public static StepInfo loadStepInfo(Context context, long dueDate) {
        Context serviceContext = StepUtils.getStorageContext(context, "service");
        SharedPreferences serviceSp = serviceContext.getSharedPreferences("service",
                Context.MODE_MULTI_PROCESS);
        StepInfo localStepInfo = null;
        StepInfo dbStepInfo;

        long spDate = serviceSp.getLong("step_date", 0);
        String spStepInfo = serviceSp.getString("step_info", "");
        String spStepInfoBase = serviceSp.getString("step_info_base", "");
        // A snapshot counts only if step_date is nonzero and at least one encoding is present.
        // Base64 is tried first, and the JSON array is the fallback when Base64 is absent or
        // parses to null. A JSONException leaves no snapshot, so the database decides.
        if (spDate != 0 && (spStepInfo.length() != 0 || spStepInfoBase.length() != 0)) {
            try {
                if (spStepInfoBase.length() != 0) {
                    localStepInfo = StepInfo.parseFromBase64(context, spStepInfoBase, spDate);
                }
                if (localStepInfo == null && spStepInfo.length() != 0) {
                    localStepInfo = new StepInfo(context, -1, spDate,
                            new JSONArray(spStepInfo));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // try use database
        dbStepInfo = AppUtils.queryStepInfoByDate(context, dueDate);

        if (dbStepInfo != null) {
            Log.d("StepUtils", ("DB " + dbStepInfo.toSummaryString()));
        }

        if (localStepInfo != null) {
            Log.d("StepUtils", ("SP " + localStepInfo.toSummaryString()));
            long stepInfoDate = localStepInfo.mDate;
            // check date
            if (stepInfoDate != dueDate) {
                // query target date info
                StepInfo targetStepInfo = AppUtils.queryStepInfoByDate(context, stepInfoDate);
                // if has no target info, need save localStepInfo
                if (targetStepInfo == null) {
                    AppUtils.saveStepInfo(context, localStepInfo);
                } else if (targetStepInfo.getTotalSteps() >= localStepInfo.getTotalSteps() ||
                        targetStepInfo.getTimeStamp() > localStepInfo.getTimeStamp()) {
                    // targetStepInfo is newer
                } else {
                    AppUtils.saveStepInfo(context, localStepInfo);
                }
            } else {
                // record is changed over database record
                if (dbStepInfo == null || (dbStepInfo.getTotalSteps() < localStepInfo.getTotalSteps()
                        && dbStepInfo.getTimeStamp() <= localStepInfo.getTimeStamp())) {
                    if (dbStepInfo != null) {
                        localStepInfo.mergeHour(dbStepInfo);
                    }
                    return localStepInfo;
                }
            }
        }

        return dbStepInfo;
    }

    public static void broadcastStatus(Context context, int steps, int seconds,
                                       double calorie, double nowSpeed,
                                       boolean quit, boolean checkDate, boolean dbStepChanged) {
        // Package-restricted status broadcast; checkDate travels as bundle_key_date_changed and
        // dbStepChanged as bundle_key_db_changed, and send failures are ignored.
        Intent intent = new Intent("com.zaldadex.pedometer.BROADCAST_STATUS");
        intent.setPackage(context.getPackageName());
        intent.putExtra("bundle_key_steps", steps);
        intent.putExtra("bundle_key_seconds", seconds);
        intent.putExtra("bundle_key_calorie", calorie);
        intent.putExtra("bundle_key_now_speed", nowSpeed);
        intent.putExtra("bundle_key_counter_is_quit", quit);

        intent.putExtra("bundle_key_date_changed", checkDate);
        intent.putExtra("bundle_key_db_changed", dbStepChanged);

        try {
            context.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    public static void broadcastConfig(Context context, long weightTime) {
        // putConfigExtras also reconfigures CalcUtils as it fills the extras; a negative
        // weightTime leaves out the timestamp extra.
        Intent intent = new Intent("com.zaldadex.pedometer.BROADCAST_CONFIG");
        putConfigExtras(context, intent);
        if (weightTime >= 0) {
            intent.putExtra("bundle_key_weight_ts", weightTime);
        }
        context.sendBroadcast(intent);
    }

    public static void notifyStepsChanged(Context context, int steps,
                                          int seconds,
                                          double calorie,
                                          double nowSpeed,
                                          boolean quit, boolean checkDate,
                                          boolean dbStepChanged, boolean dontNotify) {
        // NaN or infinite calorie is sent as 0 to both the status broadcast and
        // NotificationService.
        if (Double.isInfinite(calorie) || Double.isNaN(calorie)) {
            calorie = 0;
        }
        StepUtils.broadcastStatus(context, steps, seconds,
                calorie, nowSpeed, quit, checkDate, dbStepChanged);
        // Status is always broadcast. NotificationService is started when quit is true, or when
        // dontNotify is false and more than 5000 ms have passed since lastNotifyTime. Example:
        // last notify at 10,000 ms and now 14,000 ms means skipped unless quit.
        if ((dontNotify || SystemClock.elapsedRealtime() <= 5000 + lastNotifyTime) && !quit) {
            // notify no more then one time per 5 second
            return;
        }
        Log.e("myLog", "notifyOtherStepsnotifyOtherSteps");
        StepUtils.notifyNotificationService(context, steps, calorie, !quit);
    }
}
