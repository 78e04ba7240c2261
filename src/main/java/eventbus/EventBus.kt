/*
 * Keeps one process-wide map from event names to listener lists and, on emit, posts one
 * main-thread call per listener registered under that name. subscribe, unsubscribe and emit each
 * lock the single instance, so the map changes only under that lock.
 */
package eventbus

import android.os.Handler
import android.os.Looper
import java.util.HashMap
import java.util.LinkedList

class EventBus private constructor() {
    private val mainHandler: Handler
    /**
     * A list is created on the first subscribe for its name and kept afterwards, even once
     * unsubscribe empties it.
     */
    private val listeners: MutableMap<String, LinkedList<EventListener>>

    @Synchronized
    fun emit(event: String, vararg os: Any) {
        val listeners = listeners[event]
        listeners?.forEach { listener ->
            mainHandler.post {
                listener.onEvent(event, *os)
            }
        }
    }

    @Synchronized
    fun subscribe(listener: EventListener?) {
        listener?.getEventNames()?.forEach { event ->
            val list = listeners[event] ?: LinkedList<EventListener>().also { listeners[event] = it }
            if (!list.contains(listener)) {
                list.add(listener)
            }
        }
    }

    @Synchronized
    fun unsubscribe(listener: EventListener?) {
        listener?.getEventNames()?.forEach { event ->
            listeners[event]?.removeLastOccurrence(listener)
        }
    }

    init {
        mainHandler = Handler(Looper.getMainLooper())
        listeners = HashMap()
    }

    companion object {
        @get:JvmName("instance")
        val instance by lazy { EventBus() }

        @JvmStatic
        fun getInstance(): EventBus = instance
    }
}
