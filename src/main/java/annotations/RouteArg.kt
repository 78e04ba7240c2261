package annotations

/**
 * The extra key a router method argument is put under. An empty key puts an Intent or Bundle
 * argument with putExtras.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class RouteArg(val value: String)
