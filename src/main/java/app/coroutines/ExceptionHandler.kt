/*
 * Declares a coroutine context element, looked up by its companion Key, that receives an exception
 * raised within a given context.
 */
package app.coroutines

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

interface ExceptionHandler : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ExceptionHandler>

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun handleException(context: CoroutineContext, exception: Throwable)
}
