/*
 * Narrows NamedFunction to a covariant value type, adding no members.
 */
package typing

interface Provider<out V>: NamedFunction<V>
