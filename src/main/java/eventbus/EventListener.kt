/*
 * Contract for bus subscribers: the event names they join and the delivery callback.
 */
package eventbus

interface EventListener {
    fun onEvent(event: String, vararg os: Any)
    fun getEventNames(): Array<String>?
}
