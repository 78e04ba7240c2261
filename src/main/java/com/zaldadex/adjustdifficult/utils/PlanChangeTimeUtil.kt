package com.zaldadex.adjustdifficult.utils

import androidx.annotation.Keep
import coach.leap.fitness.home.workout.training.R
import com.google.gson.reflect.TypeToken
import com.chibatching.kotpref.gsonpref.GsonNullablePref
import prefs.PreferenceProperty

@Keep
class PlanChangeTimeUtil {
  object PlanChangeTimeSp : PreferenceProperty() {
    override fun getPrefName(): String {
      return "PlanChangeTimeSp"
    }

    /**
     * Stored as JSON under a key read from resources; defaults to null when absent.
     */
    var data: PlanChangeTimeMap? by GsonNullablePref<PlanChangeTimeMap>(
      object : TypeToken<PlanChangeTimeMap>() {}.type,
      null,
      context?.getString(R.string.plan_change_time),
      commitAllPropertiesByDefault
    )

  }

  companion object {
    /**
     * For example, workoutType 3 and day 5 give "3_5"; ALL_DAY gives "3_-1".
     */
    fun formatKey(workoutType: Int, day: Int): String {
      return "${workoutType}_$day"
    }

    /**
     * Sentinel day meaning the change applies to the whole plan.
     */
    const val ALL_DAY = -1

    /**
     * When the plan of the workout type last changed for this day: the later of the day's own change
     * and a whole-plan (ALL_DAY) change; 0 when neither was recorded.
     */
    @JvmStatic
    fun getLatestChangeTime(workoutType: Int, day: Int): Long {
      val times = PlanChangeTimeSp.data?.timeMap ?: return 0
      val dayTime = times[formatKey(workoutType, day)]?.time ?: 0
      val planTime = times[formatKey(workoutType, ALL_DAY)]?.time ?: 0
      return maxOf(dayTime, planTime)
    }

  }
}
