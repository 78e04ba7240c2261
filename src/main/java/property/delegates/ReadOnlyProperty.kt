/*
 * The delegate contract for a read-only property: getValue receives the owner and the property
 * metadata and returns the value.
 */
package property.delegates

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
