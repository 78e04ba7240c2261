package coach.leap.fitness.home.workout.training.model

import android.content.Context
import androidx.annotation.Keep
import app.billing.FeatureFlags
import app.fitness.helper.AppUtils
import app.fitness.helper.UserPrefs
import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.reminder.ReminderStore
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.model.FavData
import com.zaldadex.workout.framework.utils.FavouritesHelper
import com.zaldadex.workout.health.UserWeightInfo
import com.google.gson.internal.g_2
import com.google.gson.reflect.TypeToken
import torbevik.GsonHolder
import java.io.Serializable
import org.json.JSONException
import spinfo.SpInfo

@Keep
class CommonSpData : Serializable {

    var isNewUserInfo = SpInfo(UserPrefs.context?.getString(R.string.key_is_new_user)?.let { UserPrefs.getBoolean(it, true) } ?: true, UserPrefs.getUpdateTime(UserPrefs.context?.getString(R.string.key_is_new_user)))
        set(isNewUserInfo) {
            UserPrefs.context?.getString(R.string.key_is_new_user)?.let { key ->
                when (val value: Any? = isNewUserInfo.value) {
                    is Long -> UserPrefs.putLong(key, value, UserPrefs.useApply)
                    is String -> UserPrefs.putString(key, value, UserPrefs.useApply)
                    is Int -> UserPrefs.putInt(key, value, UserPrefs.useApply)
                    is Boolean -> UserPrefs.putBoolean(key, value, UserPrefs.useApply)
                    is Float -> UserPrefs.putFloat(key, value, UserPrefs.useApply)
                    else -> UserPrefs.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                UserPrefs.setUpdateTime(key, isNewUserInfo.updateTime, UserPrefs.useApply)
            }
            field = isNewUserInfo
        }


    var hasGuideComplete = SpInfo(AppSp.context?.getString(R.string.has_guide_complete)?.let { AppSp.getBoolean(it, false) } ?: false, AppSp.getUpdateTime(AppSp.context?.getString(R.string.has_guide_complete)))
        set(hasGuideComplete) {
            AppSp.context?.getString(R.string.has_guide_complete)?.let { key ->
                when (val value: Any? = hasGuideComplete.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, hasGuideComplete.updateTime, AppSp.useApply)
            }
            field = hasGuideComplete
        }


    var userGuideMutiPart = SpInfo(AppSp.context?.getString(R.string.user_guide_muti_check_zone)?.let { key -> AppSp.source?.sharedPrefs?.getString(key, null) }?.let { valueJson ->
        (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).fromJson<UserPartData>(valueJson, object : TypeToken<UserPartData>() {}.type)
    }, AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_muti_check_zone)))
        set(userGuideMutiPart) {
            AppSp.context?.getString(R.string.user_guide_muti_check_zone)?.let { key ->
                when (val value: Any? = userGuideMutiPart.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideMutiPart.updateTime, AppSp.useApply)
            }
            field = userGuideMutiPart
        }


    var userGuideGoal = SpInfo(AppSp.context?.getString(R.string.user_guide_goal)?.let { AppSp.getInt(it, -1) } ?: -1, AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_goal)))
        set(userGuideGoal) {
            AppSp.context?.getString(R.string.user_guide_goal)?.let { key ->
                when (val value: Any? = userGuideGoal.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideGoal.updateTime, AppSp.useApply)
            }
            field = userGuideGoal
        }


    var userGuideCurrBodyType = SpInfo(AppSp.context?.getString(R.string.user_guide_curr_body_type)?.let { AppSp.getInt(it, -1) } ?: -1, AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_curr_body_type)))
        set(userGuideCurrBodyType) {
            AppSp.context?.getString(R.string.user_guide_curr_body_type)?.let { key ->
                when (val value: Any? = userGuideCurrBodyType.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideCurrBodyType.updateTime, AppSp.useApply)
            }
            field = userGuideCurrBodyType
        }


    var userGuideDesiredBodyType = SpInfo(
            AppSp.context?.getString(R.string.user_guide_desired_body_type)?.let { AppSp.getInt(it, -1) } ?: -1, AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_desired_body_type))
    )
        set(userGuideDesiredBodyType) {
            AppSp.context?.getString(R.string.user_guide_desired_body_type)?.let { key ->
                when (val value: Any? = userGuideDesiredBodyType.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideDesiredBodyType.updateTime, AppSp.useApply)
            }
            field = userGuideDesiredBodyType
        }


    var userGuideMotivates = SpInfo(
            AppSp.context?.getString(R.string.user_guide_motivates)?.let { key -> AppSp.source?.sharedPrefs?.getString(key, null) }?.let { valueJson ->
                (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).fromJson<UserPartData>(valueJson, object : TypeToken<UserPartData>() {}.type)
            },
            AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_motivates))
    )
        set(userGuideMotivates) {
            AppSp.context?.getString(R.string.user_guide_motivates)?.let { key ->
                when (val value: Any? = userGuideMotivates.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideMotivates.updateTime, AppSp.useApply)
            }
            field = userGuideMotivates
        }


    var userName = SpInfo(AppSp.context?.getString(R.string.user_name)?.let { AppSp.getString(it, "") } ?: "", AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_name)))
        set(userName) {
            AppSp.context?.getString(R.string.user_name)?.let { key ->
                when (val value: Any? = userName.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userName.updateTime, AppSp.useApply)
            }
            field = userName
        }


    var userGuideWorkoutOften = SpInfo(AppSp.context?.getString(R.string.user_guide_workout_often)?.let { AppSp.getInt(it, -1) } ?: -1, AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_workout_often)))
        set(userGuideWorkoutOften) {
            AppSp.context?.getString(R.string.user_guide_workout_often)?.let { key ->
                when (val value: Any? = userGuideWorkoutOften.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideWorkoutOften.updateTime, AppSp.useApply)
            }
            field = userGuideWorkoutOften
        }


    var userGuideLevel = SpInfo(AppSp.context?.getString(R.string.user_guide_level)?.let { AppSp.getInt(it, 1) } ?: 1, AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_level)))
        set(userGuideLevel) {
            AppSp.context?.getString(R.string.user_guide_level)?.let { key ->
                when (val value: Any? = userGuideLevel.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideLevel.updateTime, AppSp.useApply)
            }
            field = userGuideLevel
        }


    var userGuideActiveLevel = SpInfo(AppSp.context?.getString(R.string.user_guide_active_level)?.let { AppSp.getInt(it, -1) } ?: -1, AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_active_level)))
        set(userGuideActiveLevel) {
            AppSp.context?.getString(R.string.user_guide_active_level)?.let { key ->
                when (val value: Any? = userGuideActiveLevel.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuideActiveLevel.updateTime, AppSp.useApply)
            }
            field = userGuideActiveLevel
        }


    var userGuidePreferActivities = SpInfo(
            AppSp.context?.getString(R.string.user_guide_prefer_activities)?.let { key -> AppSp.source?.sharedPrefs?.getString(key, null) }?.let { valueJson ->
                (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).fromJson<UserPartData>(valueJson, object : TypeToken<UserPartData>() {}.type)
            },
            AppSp.getUpdateTime(AppSp.context?.getString(R.string.user_guide_prefer_activities))
    )
        set(userGuidePreferActivities) {
            AppSp.context?.getString(R.string.user_guide_prefer_activities)?.let { key ->
                when (val value: Any? = userGuidePreferActivities.value) {
                    is Long -> AppSp.putLong(key, value, AppSp.useApply)
                    is String -> AppSp.putString(key, value, AppSp.useApply)
                    is Int -> AppSp.putInt(key, value, AppSp.useApply)
                    is Boolean -> AppSp.putBoolean(key, value, AppSp.useApply)
                    is Float -> AppSp.putFloat(key, value, AppSp.useApply)
                    else -> AppSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                AppSp.setUpdateTime(key, userGuidePreferActivities.updateTime, AppSp.useApply)
            }
            field = userGuidePreferActivities
        }


    var ageInfo = SpInfo(HealthPreferences.context?.getString(R.string.key_user_age)?.let { HealthPreferences.getInt(it, 0) } ?: 0, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_user_age)))
        set(ageInfo) {
            HealthPreferences.context?.getString(R.string.key_user_age)?.let { key ->
                when (val value: Any? = ageInfo.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, ageInfo.updateTime, HealthPreferences.useApply)
            }
            field = ageInfo
        }


    var genderInfo = SpInfo(HealthPreferences.context?.getString(R.string.key_user_gender)?.let { HealthPreferences.getInt(it, 0) } ?: 0, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_user_gender)))
        set(genderInfo) {
            HealthPreferences.context?.getString(R.string.key_user_gender)?.let { key ->
                when (val value: Any? = genderInfo.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, genderInfo.updateTime, HealthPreferences.useApply)
            }
            FeatureFlags.setUserGender(genderInfo.value!!)
            field = genderInfo
        }


    var birthdayInfo = SpInfo(HealthPreferences.context?.getString(R.string.key_user_birthday)?.let { HealthPreferences.getLong(it, 0) } ?: 0L, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_user_birthday)))
        set(birthdayInfo) {
            HealthPreferences.context?.getString(R.string.key_user_birthday)?.let { key ->
                when (val value: Any? = birthdayInfo.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, birthdayInfo.updateTime, HealthPreferences.useApply)
            }
            field = birthdayInfo
        }


    var weightStartInfo = SpInfo(HealthPreferences.context?.getString(R.string.key_weight_start)?.let { HealthPreferences.getFloat(it, 0f) } ?: 0f, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_weight_start)))
        set(weightStartInfo) {
            HealthPreferences.context?.getString(R.string.key_weight_start)?.let { key ->
                when (val value: Any? = weightStartInfo.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, weightStartInfo.updateTime, HealthPreferences.useApply)
            }
            field = weightStartInfo
        }


    var weightGoalInfo = SpInfo(HealthPreferences.context?.getString(R.string.key_weight_goal)?.let { HealthPreferences.getFloat(it, 0f) } ?: 0f, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_weight_goal)))
        set(weightGoalInfo) {
            HealthPreferences.context?.getString(R.string.key_weight_goal)?.let { key ->
                when (val value: Any? = weightGoalInfo.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, weightGoalInfo.updateTime, HealthPreferences.useApply)
            }
            field = weightGoalInfo
        }


    var heightInfo = SpInfo(HealthPreferences.context?.getString(R.string.key_last_input_height)?.let { HealthPreferences.getFloat(it, 0f) } ?: 0f, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_last_input_height)))
        set(heightInfo) {
            HealthPreferences.context?.getString(R.string.key_last_input_height)?.let { key ->
                when (val value: Any? = heightInfo.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, heightInfo.updateTime, HealthPreferences.useApply)
            }
            field = heightInfo
        }


    var weightUnit = SpInfo(HealthPreferences.context?.getString(R.string.key_weight_unit)?.let { HealthPreferences.getInt(it, 0) } ?: 0, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_weight_unit)))
        set(weightUnit) {
            HealthPreferences.context?.getString(R.string.key_weight_unit)?.let { key ->
                when (val value: Any? = weightUnit.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, weightUnit.updateTime, HealthPreferences.useApply)
            }
            field = weightUnit
        }


    var heightUnit = SpInfo(HealthPreferences.context?.getString(R.string.key_height_unit)?.let { HealthPreferences.getInt(it, 0) } ?: 0, HealthPreferences.getUpdateTime(HealthPreferences.context?.getString(R.string.key_height_unit)))
        set(heightUnit) {
            HealthPreferences.context?.getString(R.string.key_height_unit)?.let { key ->
                when (val value: Any? = heightUnit.value) {
                    is Long -> HealthPreferences.putLong(key, value, HealthPreferences.useApply)
                    is String -> HealthPreferences.putString(key, value, HealthPreferences.useApply)
                    is Int -> HealthPreferences.putInt(key, value, HealthPreferences.useApply)
                    is Boolean -> HealthPreferences.putBoolean(key, value, HealthPreferences.useApply)
                    is Float -> HealthPreferences.putFloat(key, value, HealthPreferences.useApply)
                    else -> HealthPreferences.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                HealthPreferences.setUpdateTime(key, heightUnit.updateTime, HealthPreferences.useApply)
            }
            field = heightUnit
        }


    var weightInfos: List<UserWeightInfo> = WeightInfoStore.getWeights()
        @Throws(JSONException::class)
        set(weightInfos) {
            WeightInfoStore.saveWeights(weightInfos)
            field = weightInfos
        }

    var dailyConfigInfo = SpInfo(
            DailySp.context?.getString(R.string.key_daily_card_config)?.let { key -> DailySp.source?.sharedPrefs?.getString(key, null) }?.let { valueJson ->
                (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).fromJson<DailyCardConfig>(valueJson, object : TypeToken<DailyCardConfig>() {}.type)
            },
            DailySp.getUpdateTime(DailySp.context?.getString(R.string.key_daily_card_config))
    )
        set(dailyConfigInfo) {
            DailySp.context?.getString(R.string.key_daily_card_config)?.let { key ->
                when (val value: Any? = dailyConfigInfo.value) {
                    is Long -> DailySp.putLong(key, value, DailySp.useApply)
                    is String -> DailySp.putString(key, value, DailySp.useApply)
                    is Int -> DailySp.putInt(key, value, DailySp.useApply)
                    is Boolean -> DailySp.putBoolean(key, value, DailySp.useApply)
                    is Float -> DailySp.putFloat(key, value, DailySp.useApply)
                    else -> DailySp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                DailySp.setUpdateTime(key, dailyConfigInfo.updateTime, DailySp.useApply)
            }
            field = dailyConfigInfo
        }


    var hasUnlockWeightInfo = SpInfo(DailySp.context?.getString(R.string.key_has_unlock_weight)?.let { DailySp.getBoolean(it, false) } ?: false, DailySp.getUpdateTime(DailySp.context?.getString(R.string.key_has_unlock_weight)))
        set(hasUnlockWeightInfo) {
            DailySp.context?.getString(R.string.key_has_unlock_weight)?.let { key ->
                when (val value: Any? = hasUnlockWeightInfo.value) {
                    is Long -> DailySp.putLong(key, value, DailySp.useApply)
                    is String -> DailySp.putString(key, value, DailySp.useApply)
                    is Int -> DailySp.putInt(key, value, DailySp.useApply)
                    is Boolean -> DailySp.putBoolean(key, value, DailySp.useApply)
                    is Float -> DailySp.putFloat(key, value, DailySp.useApply)
                    else -> DailySp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                DailySp.setUpdateTime(key, hasUnlockWeightInfo.updateTime, DailySp.useApply)
            }
            field = hasUnlockWeightInfo
        }


    var hasSetReminderInfo = SpInfo(WorkoutSp.context?.getString(R.string.key_has_set_reminder_manually)?.let { WorkoutSp.getBoolean(it, true) } ?: true, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.key_has_set_reminder_manually)))
        set(hasSetReminderInfo) {
            WorkoutSp.context?.getString(R.string.key_has_set_reminder_manually)?.let { key ->
                when (val value: Any? = hasSetReminderInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, hasSetReminderInfo.updateTime, WorkoutSp.useApply)
            }
            field = hasSetReminderInfo
        }


    var lastExerciseTimeInfo = SpInfo(WorkoutSp.context?.getString(R.string.key_last_exercise_time)?.let { WorkoutSp.getLong(it, 0) } ?: 0L, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.key_last_exercise_time)))
        set(lastExerciseTimeInfo) {
            WorkoutSp.context?.getString(R.string.key_last_exercise_time)?.let { key ->
                when (val value: Any? = lastExerciseTimeInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, lastExerciseTimeInfo.updateTime, WorkoutSp.useApply)
            }
            field = lastExerciseTimeInfo
        }


    var lastWorkoutInfo = SpInfo(
            WorkoutSp.context?.getString(R.string.key_last_workout)?.let { key -> WorkoutSp.source?.sharedPrefs?.getString(key, null) }?.let { valueJson ->
                (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).fromJson<Workout>(valueJson, object : TypeToken<Workout>() {}.type)
            },
            WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.key_last_workout))
    )
        set(lastWorkoutInfo) {
            WorkoutSp.context?.getString(R.string.key_last_workout)?.let { key ->
                when (val value: Any? = lastWorkoutInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, lastWorkoutInfo.updateTime, WorkoutSp.useApply)
            }
            field = lastWorkoutInfo
        }


    var addRestTimeInfo = SpInfo(WorkoutSp.context?.getString(R.string.key_add_rest_time)?.let { WorkoutSp.getInt(it, 0) } ?: 0, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.key_add_rest_time)))
        set(addRestTimeInfo) {
            WorkoutSp.context?.getString(R.string.key_add_rest_time)?.let { key ->
                when (val value: Any? = addRestTimeInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, addRestTimeInfo.updateTime, WorkoutSp.useApply)
            }
            field = addRestTimeInfo
        }


    var remindersInfo = SpInfo(AppUtils.appContext.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getString("reminders", ""), AppUtils.appContext.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getLong("reminders_update_time", 0))
        set(remindersInfo) {
            ReminderStore.saveRemindersJson(AppUtils.appContext, remindersInfo.value)
            ReminderStore.saveUpdateTime(AppUtils.appContext, remindersInfo.updateTime)
            field = remindersInfo
        }


    var currPlanIdInfo = SpInfo(WorkoutSp.context?.getString(R.string.current_plan_id)?.let { WorkoutSp.getLong(it, 100001) } ?: 100001L, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.current_plan_id)))
        set(currPlanIdInfo) {
            WorkoutSp.context?.getString(R.string.current_plan_id)?.let { key ->
                when (val value: Any? = currPlanIdInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, currPlanIdInfo.updateTime, WorkoutSp.useApply)
            }
            field = currPlanIdInfo
        }


    var planStartTimeInfo = SpInfo(WorkoutSp.context?.getString(R.string.plan_start_time)?.let { WorkoutSp.getLong(it, 0) } ?: 0L, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.plan_start_time)))
        set(planStartTimeInfo) {
            WorkoutSp.context?.getString(R.string.plan_start_time)?.let { key ->
                when (val value: Any? = planStartTimeInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, planStartTimeInfo.updateTime, WorkoutSp.useApply)
            }
            field = planStartTimeInfo
        }


    var lastWorkoutIdInfo = SpInfo(WorkoutSp.context?.getString(R.string.last_workout_id)?.let { WorkoutSp.getLong(it, -1) } ?: -1L, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.last_workout_id)))
        set(lastWorkoutIdInfo) {
            WorkoutSp.context?.getString(R.string.last_workout_id)?.let { key ->
                when (val value: Any? = lastWorkoutIdInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, lastWorkoutIdInfo.updateTime, WorkoutSp.useApply)
            }
            field = lastWorkoutIdInfo
        }


    var coachGenderInfo = SpInfo(WorkoutSp.context?.getString(R.string.coach_gender)?.let { WorkoutSp.getInt(it, 1) } ?: 1, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.coach_gender)))
        set(coachGenderInfo) {
            WorkoutSp.context?.getString(R.string.coach_gender)?.let { key ->
                when (val value: Any? = coachGenderInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, coachGenderInfo.updateTime, WorkoutSp.useApply)
            }
            FeatureFlags.setCoachGender(coachGenderInfo.value!!)
            field = coachGenderInfo
        }


    var hasShowFirstCompleteExerciseRateDialogInfo = SpInfo(WorkoutSp.context?.getString(R.string.has_show_first_complete_exercise_rate_dialog)?.let { WorkoutSp.getBoolean(it, false) } ?: false, WorkoutSp.getUpdateTime(WorkoutSp.context?.getString(R.string.has_show_first_complete_exercise_rate_dialog)))
        set(hasShowFirstCompleteExerciseRateDialogInfo) {
            WorkoutSp.context?.getString(R.string.has_show_first_complete_exercise_rate_dialog)?.let { key ->
                when (val value: Any? = hasShowFirstCompleteExerciseRateDialogInfo.value) {
                    is Long -> WorkoutSp.putLong(key, value, WorkoutSp.useApply)
                    is String -> WorkoutSp.putString(key, value, WorkoutSp.useApply)
                    is Int -> WorkoutSp.putInt(key, value, WorkoutSp.useApply)
                    is Boolean -> WorkoutSp.putBoolean(key, value, WorkoutSp.useApply)
                    is Float -> WorkoutSp.putFloat(key, value, WorkoutSp.useApply)
                    else -> WorkoutSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                }
                WorkoutSp.setUpdateTime(key, hasShowFirstCompleteExerciseRateDialogInfo.updateTime, WorkoutSp.useApply)
            }
            field = hasShowFirstCompleteExerciseRateDialogInfo
        }

    var favInfo = SpInfo(
            FavouritesHelper.FavSp.context?.getString(R.string.fav_data)?.let { key -> FavouritesHelper.FavSp.source?.sharedPrefs?.getString(key, null) }?.let { valueJson ->
                (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).fromJson<FavData>(valueJson, object : TypeToken<FavData>() {}.type)
            },
            FavouritesHelper.FavSp.getUpdateTime(FavouritesHelper.FavSp.context?.getString(R.string.fav_data))
    )
        set(fav) {
            FavouritesHelper.FavSp.context
                    ?.getString(R.string.fav_data)
                    ?.let { key ->
                        when (val value: Any? = fav.value) {
                            is Long -> FavouritesHelper.FavSp.putLong(key, value, FavouritesHelper.FavSp.useApply)
                            is String -> FavouritesHelper.FavSp.putString(key, value, FavouritesHelper.FavSp.useApply)
                            is Int -> FavouritesHelper.FavSp.putInt(key, value, FavouritesHelper.FavSp.useApply)
                            is Boolean -> FavouritesHelper.FavSp.putBoolean(key, value, FavouritesHelper.FavSp.useApply)
                            is Float -> FavouritesHelper.FavSp.putFloat(key, value, FavouritesHelper.FavSp.useApply)
                            else -> FavouritesHelper.FavSp.putJson(key, (GsonHolder.gson ?: throw IllegalStateException(g_2.c("", ""))).toJson(value))
                        }
                        FavouritesHelper.FavSp.setUpdateTime(key, fav.updateTime, FavouritesHelper.FavSp.useApply)
                    }

            field = fav
        }
}
