/*
 * Gathers user, plan, health, daily-card, favourites and reminder settings into one object whose
 * properties are read from several preference stores when an instance is created. Most properties
 * hold an SpInfo that pairs a value with its update time. Assigning a property first writes the
 * new value back to the same store under the same string-resource key, and only then replaces the
 * backing field. Two private extension functions on PrefModel do the typed reads and writes: they
 * pick a preference call from the value's runtime type and fall back to Gson JSON for other types.
 * Because each field is a snapshot taken at construction, changes made to the stores elsewhere
 * show up only in a newly created instance.
 */
package com.zaldadex.workout.framework.model

import android.content.Context
import androidx.annotation.Keep
import app.fitness.helper.AppUtils
import app.fitness.helper.UserPrefs
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.FavouritesHelper
import com.zaldadex.workout.health.UserWeightInfo
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.R as WorkoutHelperR
import torbevik.GsonHolder
import app.health.HealthPreferences
import app.health.WeightInfoStore
import prefs.PrefModel
import profile.GenderUtils
import app.reminder.ReminderStore
import spinfo.SpInfo
import java.io.Serializable
import org.json.JSONException

@Keep
class CommonSpData : Serializable {
    /**
     * Defaults to true, so a store without this key reports a new user.
     */
    var isNewUserInfo: SpInfo<Boolean> = UserPrefs.getSpInfo(WorkoutHelperR.string.key_is_new_user, true)
        set(value) = run {
            UserPrefs.setSpInfo(WorkoutHelperR.string.key_is_new_user, value)
            field = value
        }

    /**
     * With no stored plan id, 100001L is returned; because the default is a Long, getSpInfo reads
     * it with getLong.
     */
    var currPlanIdInfo: SpInfo<Long> = WorkoutSp.getSpInfo(R.string.current_plan_id, 100001L)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.current_plan_id, value)
            field = value
        }

    var coachGenderInfo: SpInfo<Int> = WorkoutSp.getSpInfo(R.string.coach_gender, 1)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.coach_gender, value)
            // The coach gender helper is told after the store write and before the field changes;
            // value.value is cast to Int, so the SpInfo must carry a non-null Int here.
            GenderUtils.updateCoachGender(value.value as Int)
            field = value
        }

    /**
     * Loaded through WeightInfoStore instead of getSpInfo, so this list carries no update time.
     */
    var weightInfos: MutableList<UserWeightInfo> = WeightInfoStore.getWeightInfos()
        @Throws(JSONException::class)
        set(value) = run {
            // If saveWeightInfos throws JSONException, the assignment below never runs and the
            // field keeps its old list.
            WeightInfoStore.saveWeightInfos(value)
            field = value
        }

    /**
     * The health values default to zero; the type of the default (0.0f or 0) decides whether
     * getFloat or getInt is used.
     */
    var weightGoalInfo: SpInfo<Float> = HealthPreferences.getSpInfo(R.string.key_weight_goal, 0.0f)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_weight_goal, value)
            field = value
        }

    var weightStartInfo: SpInfo<Float> = HealthPreferences.getSpInfo(R.string.key_weight_start, 0.0f)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_weight_start, value)
            field = value
        }

    var weightUnit: SpInfo<Int> = HealthPreferences.getSpInfo(R.string.key_weight_unit, 0)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_weight_unit, value)
            field = value
        }

    var planStartTimeInfo: SpInfo<Long> = WorkoutSp.getSpInfo(R.string.plan_start_time, 0L)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.plan_start_time, value)
            field = value
        }

    var ageInfo: SpInfo<Int> = HealthPreferences.getSpInfo(R.string.key_user_age, 0)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_user_age, value)
            field = value
        }

    var birthdayInfo: SpInfo<Long> = HealthPreferences.getSpInfo(R.string.key_user_birthday, 0L)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_user_birthday, value)
            field = value
        }

    var genderInfo: SpInfo<Int> = HealthPreferences.getSpInfo(R.string.key_user_gender, 0)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_user_gender, value)
            // Same order as the coach gender setter: store, then GenderUtils, then field, with the
            // same Int cast on value.value.
            GenderUtils.updateUserGender(value.value as Int)
            field = value
        }

    var hasUnlockWeightInfo: SpInfo<Boolean> = DailySp.getSpInfo(R.string.key_has_unlock_weight, false)
        set(value) = run {
            DailySp.setSpInfo(R.string.key_has_unlock_weight, value)
            field = value
        }

    var heightInfo: SpInfo<Float> = HealthPreferences.getSpInfo(R.string.key_last_input_height, 0.0f)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_last_input_height, value)
            field = value
        }

    var heightUnit: SpInfo<Int> = HealthPreferences.getSpInfo(R.string.key_height_unit, 0)
        set(value) = run {
            HealthPreferences.setSpInfo(R.string.key_height_unit, value)
            field = value
        }

    /**
     * -1L is returned when no workout id has been stored.
     */
    var lastWorkoutIdInfo: SpInfo<Long> = WorkoutSp.getSpInfo(R.string.last_workout_id, -1L)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.last_workout_id, value)
            field = value
        }

    /**
     * A null default matches none of the typed branches in getSpInfo, so the Workout is parsed
     * from stored JSON and is null when no string exists.
     */
    var lastWorkoutInfo: SpInfo<Workout> = WorkoutSp.getSpInfo<Workout>(R.string.key_last_workout, null)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.key_last_workout, value)
            field = value
        }

    var lastExerciseTimeInfo: SpInfo<Long> = WorkoutSp.getSpInfo(R.string.key_last_exercise_time, 0L)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.key_last_exercise_time, value)
            field = value
        }

    var hasShowFirstCompleteExerciseRateDialogInfo: SpInfo<Boolean> =
        WorkoutSp.getSpInfo(R.string.has_show_first_complete_exercise_rate_dialog, false)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.has_show_first_complete_exercise_rate_dialog, value)
            field = value
        }

    var addRestTimeInfo: SpInfo<Int> = WorkoutSp.getSpInfo(R.string.key_add_rest_time, 0)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.key_add_rest_time, value)
            field = value
        }

    /**
     * Uses the same null-default JSON path as lastWorkoutInfo, here for a DailyCardConfig.
     */
    var dailyConfigInfo: SpInfo<DailyCardConfig> = DailySp.getSpInfo<DailyCardConfig>(R.string.key_daily_card_config, null)
        set(value) = run {
            DailySp.setSpInfo(R.string.key_daily_card_config, value)
            field = value
        }

    var favInfo: SpInfo<FavData> = FavouritesHelper.FavSp.getSpInfo<FavData>(R.string.fav_data, null)
        set(value) = run {
            FavouritesHelper.FavSp.setSpInfo(R.string.fav_data, value)
            field = value
        }

    /**
     * Read straight from the "reminder_sp" file: the JSON text under "reminders" (an empty string
     * if absent) and the time under "reminders_update_time" (0 if absent). Writes go through
     * ReminderStore instead.
     */
    var remindersInfo: SpInfo<String> = SpInfo(
        AppUtils.getAppContext().getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getString("reminders", ""),
        AppUtils.getAppContext().getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getLong("reminders_update_time", 0L)
    )
        set(value) = run {
            // The JSON is saved first, then the time, and only then is the field replaced.
            ReminderStore.saveRemindersJson(AppUtils.getAppContext(), value.value)
            ReminderStore.saveUpdateTime(AppUtils.getAppContext(), value.time)
            field = value
        }

    /**
     * Defaults to true when the key has never been written.
     */
    var hasSetReminderInfo: SpInfo<Boolean> = WorkoutSp.getSpInfo(R.string.key_has_set_reminder_manually, true)
        set(value) = run {
            WorkoutSp.setSpInfo(R.string.key_has_set_reminder_manually, value)
            field = value
        }

    // Reads the stored value for the key together with its last update time;
    // types without a dedicated preference getter are stored as Gson JSON.
    private inline fun <reified T> PrefModel.getSpInfo(keyResId: Int, default: T?): SpInfo<T> {
        // Without a context the key is null, so the default is returned unread and getUpdateTime
        // receives null.
        val key = context()?.getString(keyResId)
        val value: T? = if (key == null) {
            default
        } else {
            // The default's runtime type picks the getter, for example 0.0f leads to getFloat and
            // 100001L to getLong. A null default falls to the JSON branch, and the result is cast
            // unchecked to T?.
            when (default) {
                is Long -> getLong(key, default)
                is String -> getString(key, default)
                is Int -> getInt(key, default)
                is Boolean -> getBoolean(key, default)
                is Float -> getFloat(key, default)
                else -> preferences()?.sharedPreferences?.getString(key, null)?.let { json ->
                    val gson = GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
                    // The anonymous TypeToken subclass, built with the reified T, keeps the full
                    // generic type (for example FavData) for Gson.
                    gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
                }
            } as T?
        }
        return SpInfo(value, getUpdateTime(key))
    }

    // Writes the value and its update time for the key.
    private fun PrefModel.setSpInfo(keyResId: Int, info: SpInfo<*>) {
        // The commit mode is read once and used for both the value write and the time write.
        val commit = isCommitByDefault()
        // With no context nothing is written, neither value nor time, yet the calling property
        // setter still replaces its field.
        val context = context() ?: return
        val key = context.getString(keyResId)
        // Dispatch is on the runtime type of info.value, so a Workout or FavData value goes to the
        // JSON branch.
        when (val value = info.value) {
            is Long -> putLong(key, value, commit)
            is String -> putString(key, value, commit)
            is Int -> putInt(key, value, commit)
            is Boolean -> putBoolean(key, value, commit)
            is Float -> putFloat(key, value, commit)
            else -> {
                // If Gson is missing, this throws before this key is written, so the update time
                // is not written either.
                val gson = GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref")
                putString(key, gson.toJson(value))
            }
        }
        // The update time is written after the value, under the same key.
        putUpdateTime(key, info.time, commit)
    }
}
