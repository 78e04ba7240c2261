/*
 * Records, for two or more elements, each element and its saved value in update order; used is the
 * next free slot.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class ThreadState(
    @JvmField val context: CoroutineContext,
    n: Int) {
    @JvmField val values: Array<Any?> = arrayOfNulls<Any?>(n)
    @JvmField val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls<ThreadContextElement<Any?>?>(n)
    @JvmField var used: Int = 0
}
