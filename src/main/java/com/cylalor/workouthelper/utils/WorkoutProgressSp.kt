/*
 * Persists per-workout, per-day progress as one Gson JSON string in a preference, and caches it in
 * memory as a map from workout id to WorkoutProgress. Reads go through getWorkoutProgressMap,
 * which parses the JSON only while the cache is empty. Writes change that map, assign it back to
 * the cache and serialize the whole map into progressJson again. Day queries fall back to a
 * default DayProgress when the workout or day is missing. The completion rate divides the summed
 * day percents by the day count from ActionLoader.
 */
package com.cylalor.workouthelper.utils

import app.action.ActionLoader
import collections.CollectionUtils
import com.zaldadex.workout.data.model.DayProgress
import com.zaldadex.workout.data.model.WorkoutProgress
import com.google.gson.Gson
import com.google.gson.internal.posDecimal
import com.google.gson.reflect.TypeToken
import prefs.PreferenceProperty
import java.util.HashMap

object WorkoutProgressSp : PreferenceProperty() {
  var spName = "workout_progress_sp"

  override fun getPrefName(): String {
    return spName
  }

  @JvmStatic
  fun resetProgress(workoutId: Long) {
    val workoutProgress = getWorkoutProgress(workoutId)
    workoutProgress?.let { progress ->
      val dayProgress = HashMap<Int, DayProgress>()
      progress.dayProgress.forEach { m ->
        dayProgress[m.key] = DayProgress(0, 0, 0, System.currentTimeMillis())
      }
      saveWorkoutProgress(workoutId, WorkoutProgress(dayProgress))
    }
  }

  @JvmStatic
  fun getWorkoutProgress(workoutId: Long): WorkoutProgress? {
    val workoutProgressMaps = getWorkoutProgressMap()
    return workoutProgressMaps[workoutId]

  }

  @JvmStatic
  fun getCompletedDayCount(workoutId: Long): Int {
    getWorkoutProgress(workoutId)?.let {
      return it.dayProgress.values.filter { day ->
        day.progress == 100
      }.size
    } ?: run {
      return 0
    }
  }

  @JvmStatic
  fun getDayProgress(workoutId: Long, dayIndex: Int): DayProgress {
    getWorkoutProgress(workoutId)?.let { workoutProgress ->
      if (!workoutProgress.dayProgress.isNullOrEmpty()) {
        return workoutProgress.dayProgress[dayIndex] ?: DayProgress()
      } else {
        return DayProgress()
      }
    } ?: run {
      return DayProgress()
    }

  }

  @JvmStatic
  fun getDayPercent(workoutId: Long, dayIndex: Int): Int {
    return getDayProgress(workoutId, dayIndex).progress
  }

  @JvmStatic
  fun getCompletionRate(workoutId: Long): Double {
    getWorkoutProgress(workoutId)?.let {
      //完成的
      var finishProgress = 0.0
      CollectionUtils.toList(it.dayProgress.values).forEach { dayProgress ->
        finishProgress += dayProgress.progress.toDouble()
      }
      //总数
      val allProgress =
        ActionLoader.getInstance().getDays(context, workoutId).size * 100.0
      return (finishProgress / allProgress * 100).posDecimal(1)
    }
    return 0.0
  }

  /**
   * Holds the whole map as JSON; the empty default makes getWorkoutProgressMap skip parsing.
   */
  var progressJson: String by stringPref("", "workout_progress_set")

  /**
   * In-memory cache of the parsed JSON; while it is empty, every read tries to parse progressJson
   * again.
   */
  private var workoutProgressMap: MutableMap<Long, WorkoutProgress> = mutableMapOf()

  @JvmStatic
  fun saveDayProgress(workoutId: Long, dayIndex: Int, actionProgress: Int, allProgress: Int) {
    // allProgress 0 gives 0, actionProgress at or above allProgress gives 100, otherwise integer
    // division truncates, e.g. 7 of 9 gives 700 / 9 = 77.
    val percent =
      if (allProgress == 0) {
        0
      } else {
        if (actionProgress >= allProgress) {
          100
        } else {
          actionProgress * 100 / allProgress
        }
      }
    val dayProgress = DayProgress(percent, actionProgress, allProgress, System.currentTimeMillis())
    getWorkoutProgressMap().let {
      val workoutProgress = it[workoutId]
      // Reuses the stored day map, so other days keep their values and only dayIndex is
      // overwritten.
      val newProgressMap = workoutProgress?.dayProgress ?: HashMap()
      newProgressMap[dayIndex] = dayProgress
      it[workoutId] = WorkoutProgress(newProgressMap, dayIndex)
      workoutProgressMap = it
      val workoutProgressMaps: Map<Long, WorkoutProgress> = it
      // Serializes every workout on each save, so the preference always mirrors the full cache.
      progressJson = Gson().toJson(workoutProgressMaps)

    }
  }

  @JvmStatic
  fun saveWorkoutProgress(workoutId: Long, workoutProgress: WorkoutProgress) {
    getWorkoutProgressMap().let {
      it[workoutId] = workoutProgress
      workoutProgressMap = it
      val workoutProgressMaps: Map<Long, WorkoutProgress> = it
      progressJson = Gson().toJson(workoutProgressMaps)
    }
  }

  /**
   * When parsing throws, the exception is printed and a new empty HashMap is returned, which is
   * not assigned to the cache.
   */
  fun getWorkoutProgressMap(): MutableMap<Long, WorkoutProgress> {
    try {
      if (workoutProgressMap.isEmpty()) {
        if (progressJson.isNotEmpty()) {
          val gson = Gson()
          workoutProgressMap = gson.fromJson(
            progressJson,
            object : TypeToken<MutableMap<Long, WorkoutProgress>>() {}.type
          )
        }
      }
      return workoutProgressMap
    } catch (e: Exception) {
      e.printStackTrace()
      return HashMap()
    }
  }
}
