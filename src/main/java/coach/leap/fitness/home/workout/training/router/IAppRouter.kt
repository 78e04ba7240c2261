/*
 * Declares the app's routes. Each method overrides a FrameWorkRouter call, and @RouteTarget binds
 * it to the activity that it launches or builds an Intent for. @RouteArg labels each extra
 * argument with a string key. Only launchMain starts an activity; the others return an Intent, and
 * the caller decides when to start it.
 */
package coach.leap.fitness.home.workout.training.router

import android.content.Context
import android.content.Intent

import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyCaloriesDetailActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyWorkoutDataDetailActivity

import com.zaldadex.workout.framework.router.FrameWorkRouter

import annotations.RouteArg
import annotations.RouteTarget

interface IAppRouter : FrameWorkRouter {
    //launch activity
    @RouteTarget(MainActivity::class)
    override fun launchMain(
        context: Context,
        @RouteArg("main_from_page")
        fromPage: String,
    )

    /**
     * Unlike launchMain, this takes no fromPage argument.
     */
    @RouteTarget(MainActivity::class)
    override fun getMainIntent(context: Context): Intent

    /**
     * The splash route takes nothing but the Context.
     */
    @RouteTarget(SplashActivity::class)
    override fun getSplashIntent(context: Context): Intent


    //myData
    @RouteTarget(MyCaloriesDetailActivity::class)
    override fun getCaloriesDetailIntent(context: Context): Intent

    @RouteTarget(MyWorkoutDataDetailActivity::class)
    override fun getWorkoutDataDetailIntent(context: Context): Intent

    /**
     * Neither workoutId nor workoutDay has a default, so every caller must pass both to open
     * ExerciseActivity.
     */
    @RouteTarget(ExerciseActivity::class)
    override fun getExerciseIntent(
        context: Context,
        @RouteArg("workout_id")
        workoutId: Long,
        @RouteArg("workout_day")
        workoutDay: Int,
    ): Intent
}
