package com.zaldadex.adjustdifficult.utils

import android.content.Context
import coach.leap.fitness.home.workout.training.R
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.zaldadex.adjustdifficult.model.WorkoutDiff
import com.zaldadex.adjustdifficult.model.WorkoutDiffMap
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.DayVo
import app.workout.config.WorkoutDayCache
import prefs.PreferenceProperty

/** Difficulty adjustment per workout. */
class LanroNiaUtil {

    /** The stored difficulty changes, keyed by workout type (synced with the cloud backup). */
    object LanroNiaSp : PreferenceProperty() {
        var workoutDiffMap by gsonNullablePref<WorkoutDiffMap>()
    }

    /** The two efforts the preview shows an icon for. */
    enum class IconType { CARDIO, POWER }

    companion object {
        /** The difficulty change the user made to a workout; 0 when none. */
        @JvmStatic
        fun getLanroNia(workoutType: Long): Int =
            LanroNiaSp.workoutDiffMap?.diffMap?.get(workoutType)?.diff ?: 0

        /** Adds [delta] to the stored difficulty change of the workout type (its time is now). */
        private fun changeDiff(workoutType: Long, delta: Int) {
            val diffs = LanroNiaSp.workoutDiffMap?.diffMap ?: mutableMapOf()
            val diff = (diffs[workoutType]?.diff ?: 0) + delta
            diffs[workoutType] = WorkoutDiff(workoutType, diff, System.currentTimeMillis())
            LanroNiaSp.workoutDiffMap = WorkoutDiffMap(diffs)
        }

        /** Much easier: two levels down. */
        @JvmStatic
        fun applyMinus2(context: Context, workoutType: Int) = changeDiff(workoutType.toLong(), -2)

        /** A little easier: one level down. */
        @JvmStatic
        fun applyMinus1(context: Context, workoutType: Int) = changeDiff(workoutType.toLong(), -1)

        /** A little harder: one level up. */
        @JvmStatic
        fun applyPlus1(context: Context, workoutType: Int) = changeDiff(workoutType.toLong(), 1)

        /** Much harder: two levels up. */
        @JvmStatic
        fun applyPlus2(context: Context, workoutType: Int) = changeDiff(workoutType.toLong(), 2)

        /**
         * Records when the plan of the workout type was changed: for the day, or for the whole plan
         * (PlanChangeTimeUtil.ALL_DAY) when [wholePlan].
         */
        @JvmStatic
        fun recordResult(context: Context, workoutType: Int, day: Int, wholePlan: Boolean) {
            val changeDay = if (wholePlan) PlanChangeTimeUtil.ALL_DAY else day
            val times = PlanChangeTimeUtil.PlanChangeTimeSp.data?.timeMap ?: mutableMapOf()
            times[PlanChangeTimeUtil.formatKey(workoutType, changeDay)] =
                PlanChangeTime(workoutType, changeDay, System.currentTimeMillis())
            PlanChangeTimeUtil.PlanChangeTimeSp.data = PlanChangeTimeMap(times)
        }

        /**
         * The id of the day data of a workout type at a difficulty level: the type itself at level 0,
         * else an id past every workout id (which stay under LEVEL_ID_STEP), one LEVEL_ID_STEP per level.
         */
        @JvmStatic
        fun computeTargetDay(workoutType: Long, level: Int): Long =
            if (level == 0) workoutType else workoutType + (level + LEVEL_ID_OFFSET) * LEVEL_ID_STEP

        const val LEVEL_ID_STEP = 1000000L
        private const val LEVEL_ID_OFFSET = 10

        /** Each level up or down changes every exercise's count by this share (%) of the workout's own count. */
        const val LEVEL_STEP_PERCENT = 20

        /** A count of the workout's own day at [level]: seconds or repetitions, at least 1. */
        @JvmStatic
        fun levelCount(count: Int, level: Int): Int =
            maxOf(1, Math.round(count * (100 + level * LEVEL_STEP_PERCENT) / 100f))

        /**
         * Makes the day data of the workout at [level] from its own days (every count by levelCount)
         * and keeps it in the day cache under computeTargetDay, where the workout loader reads it;
         * false when the workout has no days.
         */
        @JvmStatic
        fun prepareLevelDays(context: Context, workoutId: Long, level: Int): Boolean {
            val levelId = computeTargetDay(workoutId, level)
            if (WorkoutDayCache.loadedDays.containsKey(levelId)) return true
            val days = app.action.ActionLoader.getInstance().getDays(context, workoutId)
            if (days.isEmpty()) return false
            WorkoutDayCache.loadedDays[levelId] = ArrayList(days.map { day ->
                DayVo().apply {
                    name = day.name
                    dayList = day.dayList.map { action ->
                        ActionListVo().apply {
                            actionId = action.actionId
                            srcActionId = action.srcActionId
                            time = levelCount(action.time, level)
                            unit = action.unit
                            rest = action.rest
                        }
                    }
                }
            })
            return true
        }

        /**
         * The preview's icon of an effort for a change of [steps] levels from [startLevel]: heavier
         * when it goes up, lighter when it goes down, the same otherwise (also at a level's end).
         */
        @JvmStatic
        fun getIconRes(startLevel: Int, steps: Int, type: IconType): Int {
            val end = (startLevel + steps).coerceIn(MIN_LEVEL, MAX_LEVEL)
            return when {
                end > startLevel -> if (type == IconType.CARDIO) R.drawable.ic_adjust_cardio_up else R.drawable.ic_adjust_power_up
                end < startLevel -> if (type == IconType.CARDIO) R.drawable.ic_adjust_cardio_down else R.drawable.ic_adjust_power_down
                else -> if (type == IconType.CARDIO) R.drawable.ic_adjust_cardio_same else R.drawable.ic_adjust_power_same
            }
        }

        /** The levels the ask screen moves in: two levels easier to two levels harder. */
        const val MIN_LEVEL = -2
        const val MAX_LEVEL = 2

        /** The level the workout is played at (getLanroNia under the names the screens use). */
        @JvmStatic
        fun getDifficulty(workoutType: Long): Int = getLanroNia(workoutType)

        @JvmStatic
        fun getCurrentLevel(workoutType: Int): Int = getLanroNia(workoutType.toLong())

        @JvmStatic
        fun getMinLevel(context: Context, workoutType: Int): Int = MIN_LEVEL

        @JvmStatic
        fun getMaxLevel(context: Context, workoutType: Int): Int = MAX_LEVEL

        @JvmStatic
        fun getMinDifficulty(context: Context, workoutType: Long): Int = MIN_LEVEL

        @JvmStatic
        fun getMaxDifficulty(context: Context, workoutType: Long): Int = MAX_LEVEL

        /** The level a restore goes back to: the workout's own level. */
        @JvmStatic
        fun getLastLevel(workoutType: Int): Int = 0

        /** The id of the day data of the workout type at [level] (see computeTargetDay). */
        @JvmStatic
        fun getVersionId(workoutType: Int, level: Int): Long = computeTargetDay(workoutType.toLong(), level)

        /** Back to the workout's own level: the change is set to 0 and the plan change recorded. */
        @JvmStatic
        fun updateDifficulty(context: Context, workoutType: Int, day: Int) {
            changeDiff(workoutType.toLong(), -getLanroNia(workoutType.toLong()))
            recordResult(context, workoutType, day, true)
        }

        /** A difficulty change (not 0) is stored for the workout of the version id. */
        @JvmStatic
        fun isAdjusted(context: Context, versionId: Long): Boolean =
            getLanroNia(versionId % LEVEL_ID_STEP) != 0

        /** The difficulty level the workout is played at: the change the user made (0 none). */
        @JvmStatic
        fun getCurrentDifficulty(workoutId: Long): Int = getLanroNia(workoutId)

        /**
         * The workout is played at another difficulty: the user changed it and the day data of
         * that level (computeTargetDay) is ready (prepareLevelDays).
         */
        @JvmStatic
        fun isAdjustableWorkout(workoutId: Long): Boolean {
            val diff = getCurrentDifficulty(workoutId)
            return diff != 0 && prepareLevelDays(core.AppContextHolder.get(), workoutId, diff)
        }

        /**
         * The difficulty of the workout can be changed: it is one of the app's own plans (ids from
         * 100000 until 400000), not a custom plan.
         */
        @JvmStatic
        fun isAdjustEnabled(workoutId: Long): Boolean = app.steps.util.AppUtils.isInRange(workoutId)

        /** The id of the level's day data among the training ids (which start past 300000). */
        @JvmStatic
        fun getDifficultyWorkoutId(workoutId: Long, difficulty: Int): Long =
            computeTargetDay(workoutId, difficulty) - 300000L
    }
}
