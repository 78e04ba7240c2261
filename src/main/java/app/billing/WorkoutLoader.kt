/*
 * Loads one workout day. For an adjustable workout it switches to the id for the current
 * difficulty, and it caches loaded data in a shared map keyed by "loadId_dayIndex". The returned
 * WorkoutVo carries the caller's workoutId, not loadId, together with the loaded lists and maps.
 */
package app.billing

import app.action.ActionLoader
import android.content.Context
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.cylalor.workouthelper.vo.WorkoutVo
import logging.Logger
import workoutdata.WorkoutRepository

class WorkoutLoader {
    companion object {
        @JvmField
        val workoutCache = mutableMapOf<String, WorkoutVo>()

        @JvmStatic
        fun loadWorkout(context: Context, workoutId: Long, dayIndex: Int): WorkoutVo? {
            val mAdjustHelper = LanroNiaUtil.Companion
            val currDiff = mAdjustHelper.getCurrentDifficulty(workoutId)
            Logger.e("--currDiff=$currDiff")
            var loadId = workoutId
            if (mAdjustHelper.isAdjustableWorkout(workoutId)) {
                // For an adjustable workout, the id loaded and cached is the difficulty workout id
                // plus 300000. For example, id 12 on day 3 gives the key "300012_3".
                loadId = mAdjustHelper.getDifficultyWorkoutId(
                    workoutId,
                    currDiff
                ) + 300000L
            }
            Logger.e("--loadworkout=${loadId} _ $dayIndex")

            val key = "${loadId}_$dayIndex"
            val workout = workoutCache[key]
                ?: WorkoutRepository.loadWorkout(ActionLoader.getInstance(), loadId, dayIndex)
            // Only non-null results are cached, so a missing workout goes back to the repository
            // on every call.
            if (workout != null) {
                workoutCache["${loadId}_$dayIndex"] = workout
            }
            return workout?.let {
                WorkoutVo(workoutId, it.dataList, it.actionFramesMap, it.exerciseVoMap)
            }
        }
    }

}
