/*
 * Caches a DailyRouter that DailyRouterFactory builds once, on the first read of routerLazy or
 * call to getRouter.
 */
package app.daily.router

import com.zaldadex.daily.router.DailyRouter

object DailyRouterHolder {
    @JvmField
    val routerLazy: Lazy<DailyRouter> = lazy(DailyRouterFactory)

    @JvmStatic
    fun getRouter(): DailyRouter {
        return routerLazy.value
    }
}
