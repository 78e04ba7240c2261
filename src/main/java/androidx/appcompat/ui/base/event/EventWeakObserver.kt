package androidx.appcompat.ui.base.event

import eventbus.EventListener
import java.lang.ref.WeakReference

/**
 * Joins an [EventObserver] to eventbus.EventBus (subscribe/unsubscribe this wrapper); holds the
 * observer weakly, so once it is collected its events are dropped.
 */
class EventWeakObserver(observer: EventObserver) : EventListener {
    private val observerRef = WeakReference(observer)
    /**
     * Kept here so the names stay available to the bus after the observer has been collected.
     */
    private val eventNames: Array<String> = observer.listEvents()

    override fun onEvent(event: String, vararg os: Any) {
        // Once the observer is collected this does nothing; the wrapper stays subscribed until it
        // is unsubscribed.
        observerRef.get()?.onEvent(event, *os)
    }

    override fun getEventNames(): Array<String> = eventNames
}
