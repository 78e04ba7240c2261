/*
 * Declares a zero-argument function that is a named Provider with get(), backed by a matching
 * delegate.
 */
package typing

interface Property<out V>: Provider<V>, kotlin.jvm.functions.Function0<V> {

    val delegate: PropertyDelegate<V>

    fun get(): V

    interface PropertyDelegate<out V>: NamedDeferred<V>, kotlin.jvm.functions.Function0<V>
}
