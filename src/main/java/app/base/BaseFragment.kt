package app.base

/**
 * A page fragment of the workout report: HelperFragment (event bus subscription, layout, host and
 * root view) whose bus events arrive in onEventReceived.
 */
abstract class BaseFragment : HelperFragment() {

    override fun onEvent(event: String, vararg os: Any) {
        // The spread passes the same arguments on, not one nested array.
        onEventReceived(event, *os)
    }

    override fun getEventNames(): Array<String>? = null

    open fun onEventReceived(event: String, vararg args: Any) {}
}
