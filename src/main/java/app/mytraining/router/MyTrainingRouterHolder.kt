/*
 * Holds a synchronized lazy MyTrainingRouter that MyTrainingRouterFactory resolves once, on the
 * first value read.
 */
package app.mytraining.router

import com.zaldadex.workout.mytraining.router.MyTrainingRouter

object MyTrainingRouterHolder {

    /**
     * 延迟获取路由实例
     */
    @JvmField
    val router: Lazy<MyTrainingRouter> = lazy(MyTrainingRouterFactory)
}
