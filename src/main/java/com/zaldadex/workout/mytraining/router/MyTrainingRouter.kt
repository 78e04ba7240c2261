/*
 * Declares routes that open the main screen and build an exercise Intent, with RouteParam naming
 * the key each argument travels under.
 */
package com.zaldadex.workout.mytraining.router

import android.content.Context
import android.content.Intent
import app.router.BaseRouter
import annotations.RouteArg as RouteParam

interface MyTrainingRouter: BaseRouter {
    fun launchMain(context: Context, @RouteParam(value = "main_from_page") fromPage:String)

    fun getExerciseIntent(context: Context, @RouteParam(value = "workout_id") workoutId: Long, @RouteParam(value = "workout_day") day:Int): Intent
}
