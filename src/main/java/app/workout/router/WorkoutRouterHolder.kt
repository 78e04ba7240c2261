/*
 * On the first getRouter call, casts the shared RouteCache instance to WorkoutHelperRouter once,
 * then reuses it.
 */
package app.workout.router

import com.cylalor.workouthelper.router.WorkoutHelperRouter
import app.router.RouteCache

object WorkoutRouterHolder {

    private val routerLazy = lazy { RouteCache.sharedInstance as WorkoutHelperRouter }

    fun getRouter(): WorkoutHelperRouter = routerLazy.value
}
