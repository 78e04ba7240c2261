/*
 * Exposes one shared router object whose calls are all forwarded to the implementation that api()
 * returns for a chosen router interface.
 */
package coach.leap.fitness.home.workout.training.router

import coach.leap.fitness.home.workout.training.data.AppSp

import com.google.gson.internal.g_2

import routing.api

import logging.Logger

/**
 * The delegate is chosen once, when instance is built: a homeMode of 0 picks IAppRouter and any
 * other value picks IAAppRouter, and later homeMode changes do not switch it.
 */
class AppRouter private constructor() : IAppRouter by (
        if(AppSp.instance.homeMode == 0) {
            IAppRouter::class.java
        }else{
            IAAppRouter::class.java
        }
    ).api() {

    // init only writes a verbose log entry.
    fun init() {
        Logger.verbose(g_2.c("M29GdAJyFmkbaXQ=", "HdkT0GL3"))
    }

    companion object{
        val instance: AppRouter = AppRouter()

        /** The same router, under the name AdjustSuggestWorkoutActivity calls. */
        @JvmStatic
        fun get(): AppRouter = instance
    }
}
