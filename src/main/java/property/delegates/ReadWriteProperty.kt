/*
 * Adds setValue to the read-only contract, so one object such as NotNullVar can handle both
 * reading and writing a var.
 */
package property.delegates

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {
    override operator fun getValue(thisRef: T, property: KProperty<*>): V

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
