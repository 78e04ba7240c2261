package app.view

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 *  Runs the initializer on the first read and caches its result, including a null result.
 */
class LazyProperty<T, V>(private val initializer: (host: T, desc: KProperty<*>) -> V) : ReadOnlyProperty<T, V> {

    /**
     * A null from the initializer is stored too, so it is never recomputed.
     */
    override fun getValue(host: T, property: KProperty<*>): V {
        // The private sentinel separates "not yet computed" from a stored null. This is not
        // synchronized, so concurrent first reads may both run the initializer.
        if (this.value == UNINITIALIZED)
            this.value = this.initializer.invoke(host, property)
        @Suppress("UNCHECKED_CAST")
        return this.value as V
    }

    private var value: Any? = UNINITIALIZED
    private object UNINITIALIZED
}
