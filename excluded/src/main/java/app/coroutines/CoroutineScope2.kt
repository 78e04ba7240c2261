/*
 * Acts as a coroutine dispatcher: installed under the ContinuationInterceptor key, it wraps each
 * continuation in a DispatchedContinuation bound to this instance, and subclasses supply dispatch
 * to run blocks. The polymorphic Key lets get and minusKey match this element by either
 * ContinuationInterceptor or the subclass's own key. releaseInterceptedContinuation expects only
 * continuations that interceptContinuation produced.
 */
package app.coroutines

import coroutines.internal.DispatchedContinuation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

@OptIn(ExperimentalStdlibApi::class)
abstract class CoroutineScope2 : AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {
    companion object Key :
        AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineScope2>(ContinuationInterceptor,
            { it as? CoroutineScope2 })

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Returns false only for UnconfinedDispatcher instances; every other subclass reports true
     * unless it overrides this.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // The cast throws ClassCastException for any continuation not created by
        // interceptContinuation.
        val dispatched = continuation as DispatchedContinuation<*>
        dispatched.release()
    }

    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    /**
     * 当上下文有此key并且获取到了对应的 [Key] 实例，返回 [EmptyCoroutineContext]，否则返回 this
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = minusPolymorphicKey(key)

    override fun toString(): String =
        "${javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(this))}"
}
