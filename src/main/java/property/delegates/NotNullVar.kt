/*
 * A delegate for a non-null property that has no value until first set. A read before any write
 * throws IllegalStateException, and later reads return the last value written.
 */
package property.delegates

import kotlin.reflect.KProperty

class NotNullVar<T : Any> : ReadWriteProperty<Any?, T> {
    /**
     * Null marks the unset state. T : Any keeps null out of setValue, so null here can only mean
     * nothing was written yet.
     */
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get."
        )
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
