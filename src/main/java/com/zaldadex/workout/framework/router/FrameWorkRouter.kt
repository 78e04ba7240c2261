/*
 * Declares the app-level navigation contract by merging the instruction, my-training,
 * workout-helper and daily router interfaces into one type. Most methods return an Intent for a
 * Context; `launchMain` starts the main screen itself and takes a string naming the page it came
 * from. `@RouteTarget` pairs a method with an activity class. `@RouteArg` gives each parameter a
 * string key.
 */
package com.zaldadex.workout.framework.router

import android.content.Context
import android.content.Intent

import app.base.BackNavActivity
import workout.ui.BaseWorkoutActivity

import com.zaldadex.daily.router.DailyRouter
import com.zaldadex.workout.instruction.router.InstructionRouter
import com.zaldadex.workout.instruction.ui.WorkoutInstructionActivity
import com.zaldadex.workout.mytraining.router.MyTrainingRouter
import com.cylalor.workouthelper.router.WorkoutHelperRouter

import annotations.RouteArg
import annotations.RouteTarget

interface FrameWorkRouter:InstructionRouter,MyTrainingRouter,WorkoutHelperRouter,DailyRouter{
    fun getSplashIntent(context: Context):Intent
    @RouteTarget(BackNavActivity::class)
    fun getMainIntent(context: Context):Intent

    @RouteTarget(WorkoutInstructionActivity::class)
    fun getWorkoutInstructionIntent(context: Context):Intent

    /**
     * Overrides a method inherited from one of the merged routers, tagging the workout id and day
     * as "workout_id" and "workout_day".
     */
    @RouteTarget(BaseWorkoutActivity::class)
    override fun getExerciseIntent(context: Context,
                          @RouteArg("workout_id")workoutId:Long,
                          @RouteArg("workout_day")workoutDay:Int):Intent

    override fun launchMain(context: Context,
                            @RouteArg("main_from_page")fromPage:String)

}
