/*
 * Declares a one-argument function that is also a named Provider, backed by a delegate of the same
 * shape.
 */
package typing

interface Accessor<in T, out V>: Provider<V>, kotlin.jvm.functions.Function1<T, V> {

    val delegate: AccessorDelegate<T, V>

    interface AccessorDelegate<in T, out V>: NamedDeferred<V>, kotlin.jvm.functions.Function1<T, V>
}
