package app.router

/**
 * Common type of the router interfaces; the one proxy made by routing.api implements them all and
 * is kept as RouteCache.sharedInstance.
 */
interface BaseRouter
