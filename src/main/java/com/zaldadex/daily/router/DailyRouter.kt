/*
 * Declares routes for the daily feature: three intent getters, each tagged with @RouteTarget
 * naming the activity it opens, and two calls whose extra parameters carry @RouteArg keys.
 */
package com.zaldadex.daily.router

import android.content.Context
import android.content.Intent
import com.zaldadex.daily.DailySettingActivity
import com.zaldadex.daily.detail.calories.CaloriesDetailActivity
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import app.router.BaseRouter
import annotations.RouteArg
import annotations.RouteTarget

interface DailyRouter: BaseRouter {
    @RouteTarget(DailySettingActivity::class)
    fun getDailySettingIntent(context: Context): Intent

    @RouteTarget(WorkoutDataDetailActivity::class)
    fun getWorkoutDataDetailIntent(context: Context): Intent

    @RouteTarget(CaloriesDetailActivity::class)
    fun getCaloriesDetailIntent(context: Context): Intent

    /**
     * Unlike the other members, this returns nothing and names no target class; the page string is
     * passed under the key main_from_page.
     */
    fun launchMain(
        context: Context,
        @RouteArg("main_from_page") mainFromPage: String,
    )

    fun getExerciseIntent(
        context: Context,
        @RouteArg("workout_id") workoutId: Long,
        @RouteArg("workout_day") workoutDay: Int,
    ): Intent
}
