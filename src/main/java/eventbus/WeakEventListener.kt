/*
 * Wraps a listener behind a weak reference, so the bus holds no strong reference to the target;
 * events arriving after it is collected are dropped.
 */
package eventbus

import java.lang.ref.WeakReference

class WeakEventListener(target: EventListener) : EventListener {
    private val targetRef: WeakReference<EventListener> = WeakReference(target)
    private val eventNames: Array<String>?

    override fun onEvent(event: String, vararg os: Any) {
        targetRef.get()?.onEvent(event, *os)
    }

    override fun getEventNames(): Array<String>? {
        return eventNames
    }

    init {
        eventNames = target.getEventNames()
    }
}
