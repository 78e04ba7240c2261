package com.cylalor.workouthelper.router

import android.content.Context
import android.content.Intent
import com.cylalor.workouthelper.ui.ActionInfoActivity
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import app.router.BaseRouter as Router
import annotations.RouteArg as Param
import annotations.RouteTarget as TargetActivity

interface WorkoutHelperRouter : Router {

    fun launchMain(context: Context, @Param("main_from_page") from:String)

    @TargetActivity(
        ActionInfoActivity::class
    )
    fun launchActionInfo(context: Context, @Param("workout_data") workout: WorkoutVo, @Param("action_data") action: ActionListVo)

    fun getExerciseIntent(context: Context, @Param("workout_id") workoutId: Long, @Param("workout_day") workoutDay: Int):Intent
}
