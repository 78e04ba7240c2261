/*
 * Adapts a no-argument lambda to Callable so an executor can submit it.
 */
package async

import java.util.concurrent.Callable

class CallableAdapter(val block: () -> Any?) : Callable<Any?> {
    override fun call() = block()
}
