/*
 * Installs a coroutine context's ThreadContextElements on the current thread and undoes them
 * later. updateThreadContext returns a state that must be passed back unchanged to
 * restoreThreadContext along with the same context.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import symbols.Symbol
import kotlin.coroutines.CoroutineContext

@JvmField
val NO_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

// Counts the thread context elements; a single element is carried instead of the count 1
@JvmField
val COUNT_ELEMENTS: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        // Folding from 0, the first element replaces 0 with itself, the second finds no Int and
        // yields 1+1=2, and the third yields 3. The result is therefore 0, a single element, or a
        // count of at least 2.
        val count = countOrElement as? Int ?: 1
        if (count == 0) element else count + 1
    } else {
        countOrElement
    }
}

@JvmField
val FIND_ELEMENT: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found, element ->
        found ?: element as? ThreadContextElement<*>
    }

@JvmField
val UPDATE_STATE: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>) {
        val value = element.updateThreadContext(state.context)
        val i = state.used
        state.values[i] = value
        state.used = i + 1
        @Suppress("UNCHECKED_CAST")
        state.elements[i] = element as ThreadContextElement<Any?>
    }
    state
}

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_ELEMENTS)
        return
    if (oldState is ThreadState) {
        // Elements are restored in the reverse of the order they were updated, so later changes
        // are undone first.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        return
    }

    @Suppress("UNCHECKED_CAST")
    val element = context.fold(null, FIND_ELEMENT) as ThreadContextElement<Any?>
    element.restoreThreadContext(context, oldState)

}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: context.fold<Any?>(0, COUNT_ELEMENTS)!!

    @Suppress("UNCHECKED_CAST")
    return when (state) {
        // With no elements, NO_ELEMENTS is returned, so restore returns at once.
        0 -> NO_ELEMENTS
        is Int -> context.fold(ThreadState(context, state), UPDATE_STATE)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
