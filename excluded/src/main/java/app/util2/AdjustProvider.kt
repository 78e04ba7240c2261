package app.util2

import adjust.AdjustDataSource
import adjust.WorkoutLoadCallback
import android.content.Context
import app.billing.WorkoutLoader
import app.workout.WorkoutUtils
import com.google.gson.internal.g_2
import common.toAdjustKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.workout2.WorkoutIdLists

class AdjustProvider(val context: Context) : AdjustDataSource {
    override fun isAdjustable(id: Long): Boolean {
        return true
    }

    override fun getDayCount(context: Context, id: Long): Int {
        val plan = LocalizedPlanLoader.loadPlan(context, id)
        return plan?.level ?: 30
    }

    override fun getSuggestedCount(context: Context, id: Long): Int {
        val plan = LocalizedPlanLoader.loadPlan(context, id)
        val warmups = plan?.warmups ?: arrayListOf()
        return if (warmups.isNotEmpty()) {
            warmups.first().first
        } else 0
    }

    override fun getAdjustCount(context: Context, id: Long): Int {
        val plan = LocalizedPlanLoader.loadPlan(context, id)
        val warmups = plan?.warmups ?: arrayListOf()
        return if (warmups.isNotEmpty()) {
            warmups.last().first
        } else 0
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun loadWorkoutData(workoutId: Long, type: Int, callback: WorkoutLoadCallback) {
        g_2.c("", "")
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    val vo = WorkoutLoader.loadWorkout(context, workoutId, type)
                    callback.onLoaded(vo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getAdjustMap(): Map<Long, Map<Int, Long>> {
        val context = this.context
        val map = LinkedHashMap<Long, Map<Int, Long>>()

        WorkoutIdLists.shortPlanIds.forEach {
            val woMap = WorkoutUtils.loadActionTimes(context, it, true)
            val engMap = WorkoutUtils.loadActionTimes(context, it, false)
            if (woMap.isNotEmpty()) {
                map[it.toAdjustKey(true)] = woMap
            }
            if (engMap.isNotEmpty()) {
                map[it.toAdjustKey(false)] = engMap
            }
        }

        return map
    }

    override fun getAdjustCountMap(): Map<Long, Int> {
        val context = this.context
        val map = LinkedHashMap<Long, Int>()

        WorkoutIdLists.shortPlanIds.forEach {
            val woMap = WorkoutUtils.getWorkoutActionId(context, it, true)
            val engMap = WorkoutUtils.getWorkoutActionId(context, it, false)
            if (woMap != -1000) {
                map[it.toAdjustKey(true)] = woMap
            }
            if (engMap != -1000) {
                map[it.toAdjustKey(false)] = engMap
            }
        }

        return map
    }

    override fun getPlanId(id: Long): Long {
        return id
    }

    override fun getWorkoutId(id: Long): Long {
        return id
    }


}
