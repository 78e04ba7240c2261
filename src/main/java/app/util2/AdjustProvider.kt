package app.util2

import workout.data2.AdjustDataSource
import workout.data2.WorkoutLoadCallback
import android.content.Context
import app.billing.WorkoutLoader
import app.workout.WorkoutUtils
import com.google.gson.internal.g_2
import locale.LocaleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.workout2.WorkoutIdLists
import storage.WorkoutRepository as LocalizedPlanLoader

class AdjustProvider(val context: Context) : AdjustDataSource {
    override fun isCompleted(id: Long): Boolean {
        return true
    }

    override fun getDayCount(context: Context, id: Long): Int {
        val plan = LocalizedPlanLoader.load(context, id)
        return plan?.level ?: 30
    }

    override fun getCalories(context: Context, id: Long): Int {
        val plan = LocalizedPlanLoader.load(context, id)
        val warmups = plan?.warmups ?: arrayListOf()
        return if (warmups.isNotEmpty()) {
            warmups.first().first
        } else 0
    }

    override fun getDuration(context: Context, id: Long): Int {
        val plan = LocalizedPlanLoader.load(context, id)
        val warmups = plan?.warmups ?: arrayListOf()
        return if (warmups.isNotEmpty()) {
            warmups.last().first
        } else 0
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun loadWorkout(workoutId: Long, type: Int, callback: WorkoutLoadCallback) {
        g_2.c("", "")
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    val vo = WorkoutLoader.loadWorkout(context, workoutId, type)
                    vo?.let { callback.onWorkoutLoaded(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getProgressMap(): Map<Long, Map<Int, Long>> {
        val context = this.context
        val map = LinkedHashMap<Long, Map<Int, Long>>()

        WorkoutIdLists.shortPlanIds.forEach {
            val woMap = WorkoutUtils.getExerciseTimes(context, it, true) as Map<Int, Long>
            val engMap = WorkoutUtils.getExerciseTimes(context, it, false) as Map<Int, Long>
            if (woMap.isNotEmpty()) {
                map[LocaleUtils.getWorkoutId(it, true)] = woMap
            }
            if (engMap.isNotEmpty()) {
                map[LocaleUtils.getWorkoutId(it, false)] = engMap
            }
        }

        return map
    }

    override fun getCompletionMap(): MutableMap<Long, Int> {
        val context = this.context
        val map = LinkedHashMap<Long, Int>()

        WorkoutIdLists.shortPlanIds.forEach {
            val woMap = WorkoutUtils.getCooldownActionId(context, it, true)
            val engMap = WorkoutUtils.getCooldownActionId(context, it, false)
            if (woMap != -1000) {
                map[LocaleUtils.getWorkoutId(it, true)] = woMap
            }
            if (engMap != -1000) {
                map[LocaleUtils.getWorkoutId(it, false)] = engMap
            }
        }

        return map
    }

    override fun getNextId(id: Long): Long {
        return id
    }

    override fun getWorkoutId(id: Long): Long {
        return id
    }


}
