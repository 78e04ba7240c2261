/*
 * Resolves MyTrainingRouter by casting RouteCache's shared instance to BaseRouter and then to
 * MyTrainingRouter; any other runtime type throws ClassCastException.
 */
package app.mytraining.router

import app.router.BaseRouter
import app.router.RouteCache
import com.zaldadex.workout.mytraining.router.MyTrainingRouter

/**
 * 用于延迟初始化MyTrainingRouter的工厂对象
 */
object MyTrainingRouterFactory : () -> MyTrainingRouter {
    override fun invoke(): MyTrainingRouter {
        return RouteCache.sharedInstance as BaseRouter as MyTrainingRouter
    }
}
