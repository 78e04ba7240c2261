/*
 * Declares routing entry points for opening the main screen tagged with a source page and for
 * building an Intent to a workout's exercise screen.
 */
package com.zaldadex.workout.instruction.router

import android.content.Context
import android.content.Intent
import app.router.BaseRouter
import annotations.RouteArg as QueryParam

interface InstructionRouter : BaseRouter {
    fun launchMain(context: Context, @QueryParam("main_from_page") mainFrom: String)

    fun getExerciseIntent(
        context: Context, @QueryParam("workout_id") workoutId: Long, @QueryParam(
            "workout_day"
        ) workoutDay: Int
    ): Intent
}
