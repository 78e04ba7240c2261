/*
 * Runs in its parent continuation's context; run(), used as a Runnable, completes it with a
 * CoroutineTimeoutException that names the timeout in milliseconds.
 */
package app.coroutines

import coroutines.internal.AbstractCoroutine
import kotlin.coroutines.Continuation

class TimeoutCoroutine<in U, T : U>(
    timeMillis: Long,
    uCont: Continuation<U>
) : AbstractCoroutine<T>(uCont.context, uCont),
    Runnable {
    @JvmField
    val timeMillis = timeMillis

    override fun nameString(): String {
        return "${super.nameString()}(timeMillis=${timeMillis})"
    }

    override fun run() {
        completeWith(CoroutineTimeoutException("Timed out waiting for $timeMillis ms", this))
    }
}
