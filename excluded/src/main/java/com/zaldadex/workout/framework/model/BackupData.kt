/*
 * Bundles workout, step, water, plan, progress, settings and difficulty records into one
 * Serializable value, so the whole set can be written and read back as a single object.
 */
package com.zaldadex.workout.framework.model

import androidx.annotation.Keep
import com.zaldadex.adjustdifficult.model.WorkoutDiffMap
import com.zaldadex.adjustdifficult.utils.DiffDataVersionMap
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.data.model.WorkoutProgress
import com.zaldadex.workout.waterplan.data.WaterRecord
import com.cylalor.workouthelper.vo.MyTrainingPlan
import java.io.Serializable

@Keep
data class BackupData(
    var workoutHistoryList: List<Workout>,
    var stepList: List<StepInfo>,
    var drinkList: List<WaterRecord>,
    var recentWorkoutList: List<RecentWorkout>,
    var myTrainingPlanMap: Map<Long, MyTrainingPlan>,
    var workoutProgressMap: Map<Long, WorkoutProgress>,
    var commonSpData: CommonSpData,
    var appData: String = "",
    var videoSpeedData: VideoSpeedData,
    var exerciseRoundData: ExerciseRoundData,
    var diffDataVersionMap: DiffDataVersionMap,
    var workoutDiffMap: WorkoutDiffMap
) : Serializable
