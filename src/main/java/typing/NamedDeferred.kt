/*
 * Merges NamedFunction with Kotlin's Function marker for one result type, adding nothing.
 */
package typing

interface NamedDeferred<out R>: NamedFunction<R>, Function<R>
