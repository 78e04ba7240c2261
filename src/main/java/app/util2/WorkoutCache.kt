package app.util2

import android.content.Context
import app.util.AppUtils
import analytics.Analytics
import com.cylalor.workouthelper.vo.WorkoutVo
import org.json.JSONArray
import org.json.JSONException
import workout.data.WorkoutItem
import assets.AssetReader

object WorkoutCache {
    @JvmField
    val WORKOUT_DATA_PATH: String = com.google.gson.internal.g_2.c("", "")
    @JvmField
    val cache = mutableMapOf<Int, MutableMap<Int, MutableMap<Int /*part*/, MutableMap<Int /*action*/, WorkoutItem>>>>()

    fun loadWorkoutCache(context: Context): MutableMap<Int, MutableMap<Int, MutableMap<Int, MutableMap<Int, WorkoutItem>>>> {
        if (AppUtils.isMapEmpty(cache)) {
            val json = AssetReader.readText(context.assets, WORKOUT_DATA_PATH)
            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val `object` = array.getJSONObject(i)
                    val workoutId = `object`.optInt(com.google.gson.internal.g_2.c("", ""))
                    val level = `object`.optInt(com.google.gson.internal.g_2.c("", ""))
                    val part = `object`.optInt(
                        com.google.gson.internal.g_2.c("", "")
                    )
                    val actionId = `object`.optInt(com.google.gson.internal.g_2.c("", ""))
                    val time = `object`.optInt(com.google.gson.internal.g_2.c("", ""))
                    val srcActionId = `object`.optInt(com.google.gson.internal.g_2.c("", ""))
                    val srcTime = `object`.optInt(com.google.gson.internal.g_2.c("", ""))
                    // 时长取偶数
                    val workoutItem = WorkoutItem(
                        workoutId,
                        level,
                        part,
                        actionId,
                        if (time % 2 != 0) time + 1 else time,
                        srcActionId,
                        if (srcTime % 2 != 0) srcTime + 1 else srcTime
                    )

                    var allLevelMap = cache[workoutId]
                    if (AppUtils.isMapEmpty(allLevelMap)) {
                        allLevelMap =
                            mutableMapOf<Int, MutableMap<Int, MutableMap<Int, WorkoutItem>>>()
                        cache[workoutId] = allLevelMap
                    }

                    var allPartMap: MutableMap<Int, MutableMap<Int, WorkoutItem>>? = null
                    if (allLevelMap != null) {
                        allPartMap = allLevelMap[level]
                    }
                    if (AppUtils.isMapEmpty(allPartMap)) {
                        allPartMap =
                            mutableMapOf<Int, MutableMap<Int, WorkoutItem>>()
                        cache[workoutId]?.put(level, allPartMap)
                    }

                    var actionItemMap: MutableMap<Int, WorkoutItem>? = null
                    if (allPartMap != null) {
                        actionItemMap = allPartMap[part]
                    }
                    if (AppUtils.isMapEmpty(actionItemMap)) {
                        actionItemMap =
                            mutableMapOf<Int, WorkoutItem>()
                        cache[workoutId]?.get(level)?.put(part, actionItemMap)
                    }

                    if (actionItemMap != null) {
                        actionItemMap!![srcActionId] = workoutItem
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return cache
    }

    /**
     * 得到一个action的替换数据
     *
     * @param workoutId id
     * @param level     级别
     * @return 该action的替换数据
     */
    fun getWorkoutItem(
        context: Context?,
        workoutId: Int,
        level: Int,
        part: Int,
        srcActionId: Int
    ): WorkoutItem? {
        if (context == null) {
            return null
        }

        // 首先从缓存中去取
        val cache = loadWorkoutCache(context)

        // 先取part为-1的数据
        cache[workoutId]?.get(level)?.get(-1)?.get(srcActionId)?.let { return it }

        // 没有的话，再从指定的part里面取
        return loadWorkoutCache(context)[workoutId]?.get(level)?.get(part)?.get(srcActionId)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 替换workout里面的action
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 用预设的替换数据替换workout里面的action
     *
     * @param workoutId    action所在workout的id
     * @param level        action所在workout的level
     * @param srcActionId  原始的actionId
     */
    fun replaceActionInWorkout(
        context: Context?,
        workoutId: Int,
        level: Int,
        part: Int,
        srcActionId: Int,
        workoutVo: WorkoutVo?,
        workoutTag: String,
        extraTag: String
    ) {
        if (context == null) {
            return
        }

        // 没有该action的替换数据，直接结束
        if (getWorkoutItem(
                context,
                workoutId,
                level,
                part,
                srcActionId
            ) == null
        ) {
            return
        }
        if (workoutVo == null) {
            return
        }
        val seqList = workoutVo.dataList
        // 该action的替换数据
        val workoutItem =
            getWorkoutItem(context, workoutId, level, part, srcActionId)
        // 当前workout里该action现在用的actionId
        var actionId = -1
        try {
            for (vo in seqList) {
                val currActionId = vo.actionId
                if (srcActionId == vo.srcActionId) {
                    actionId = currActionId
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // workout里没有该action，返回
        if (actionId < 0) {
            return
        }

        // 还没有被替换过，使用预设的替换action
        if (srcActionId == actionId) {
            actionId = if (workoutItem != null) {
                workoutItem.actionId
            } else {
                -1
            }

            Analytics.track(
                context, com.google.gson.internal.g_2.c("", ""),
                android.support.v4.media.c_2.a(workoutTag)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(extraTag)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(actionId)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(actionId)
                    .toString()
            )
        } else { // 已被替换过，换回原始的action
            Analytics.track(
                context, com.google.gson.internal.g_2.c("", ""),
                android.support.v4.media.c_2.a(workoutTag)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(extraTag)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(actionId)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(srcActionId)
                    .toString()
            )
            actionId = srcActionId
        }

        try {
            if (actionId != -1) {
                updateActionInWorkout(context, workoutId, level, part, workoutVo, srcActionId, actionId)
            }

            val map = workoutVo.exerciseVoMap
            var oldSame = -1
            var newSame = -1

            var exerciseVo = map[srcActionId]
            if (exerciseVo != null && AppUtils.isNotEmpty(exerciseVo.relatedIds)) {
                val actionIds: MutableList<Int> = exerciseVo.relatedIds
                actionIds.remove(srcActionId)
                oldSame = actionIds.getOrNull(0) ?: -1

                exerciseVo = map[actionId]
                if (exerciseVo != null && AppUtils.isNotEmpty(exerciseVo.relatedIds)) {
                    val newActionIds: MutableList<Int> = exerciseVo.relatedIds
                    newActionIds.remove(actionId)
                    newSame = newActionIds.getOrNull(0) ?: -1
                }
            }


            if (oldSame == -1 || newSame == -1) {
                return
            }
            updateActionInWorkout(context, workoutId, level, part, workoutVo, oldSame, newSame)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun updateActionInWorkout(
        context: Context,
        workoutId: Int,
        level: Int,
        part: Int,
        workoutVo: WorkoutVo,
        srcActionId: Int,
        actionId: Int
    ) {
        val seqList = workoutVo.dataList

        Analytics.track(
            context, com.google.gson.internal.g_2.c("", ""),
            srcActionId.toString() + com.google.gson.internal.g_2.c("", "")
                    + actionId
        )

        // 该action的替换数据
        val workoutItem =
            getWorkoutItem(context, workoutId, level, part, srcActionId)
        var time = 0
        if (workoutItem != null) {
            val srcActionId = workoutItem.srcActionId
            if (actionId == srcActionId) {
                time = workoutItem.srcTime
            } else if (actionId == workoutItem.actionId) {
                time = workoutItem.time
            }
        }
        for (vo in seqList) {
            val sourceActionId = vo.srcActionId
            if (sourceActionId == srcActionId) {
                vo.actionId = actionId

                if (time > 0) {
                    vo.time = time
                }
            }
        }
    }
}
