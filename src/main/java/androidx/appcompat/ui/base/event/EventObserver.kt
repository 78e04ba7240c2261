package androidx.appcompat.ui.base.event

/** A screen that takes string events from eventbus.EventBus, through an [EventWeakObserver]. */
interface EventObserver {
    fun onEvent(event: String, vararg args: Any)
    /**
     * Read only once, when the EventWeakObserver is built; later changes to the list are not seen.
     */
    fun listEvents(): Array<String>
}
