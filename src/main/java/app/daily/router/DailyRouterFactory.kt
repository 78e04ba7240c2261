/*
 * Supplies the DailyRouter by casting RouteCache's shared instance through BaseRouter; any other
 * runtime type throws ClassCastException.
 */
package app.daily.router

import app.router.BaseRouter
import app.router.RouteCache
import com.zaldadex.daily.router.DailyRouter

/**
 * 提供DailyRouter的延迟加载工厂
 */
object DailyRouterFactory : () -> DailyRouter {
    override fun invoke(): DailyRouter = RouteCache.sharedInstance as BaseRouter as DailyRouter
}
