package routing

import app.router.RouteCache
import app.router.RouteInvocationHandler
import java.lang.reflect.Proxy

/**
 * Makes the router for this interface: a proxy whose calls build (and for void routes start) the
 * intent the method's annotations describe. The proxy is kept as RouteCache.sharedInstance, which
 * the feature routers cast to their own interfaces.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Class<T>.api(): T {
    val router = Proxy.newProxyInstance(classLoader, arrayOf(this), RouteInvocationHandler()) as T
    // Each call replaces the shared instance, so readers of RouteCache.sharedInstance see the
    // router made last.
    RouteCache.sharedInstance = router
    return router
}
