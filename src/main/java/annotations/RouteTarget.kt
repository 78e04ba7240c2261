package annotations

import kotlin.reflect.KClass

/**
 * The activity or fragment a router method opens. A route that returns nothing starts the activity,
 * for a result when requestCode is not negative and the caller is an Activity.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RouteTarget(val value: KClass<*>, val requestCode: Int = -1)
