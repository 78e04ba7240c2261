package prefbase

import android.content.SharedPreferences
import com.chibatching.kotpref.KotprefModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of a preference delegate on a [KotprefModel]: reads and writes go to the model's
 * preferences through [getValue]/[setValue]; a null assigned to a [nullable] property removes its
 * key.
 */
abstract class PrefProperty<T>(val nullable: Boolean) : ReadWriteProperty<KotprefModel, T?> {
    abstract fun getKey(): String?

    abstract fun getValue(property: KProperty<*>, preferences: SharedPreferences?): T?

    abstract fun setValue(property: KProperty<*>, value: T, preferences: SharedPreferences?)

    abstract fun putValue(property: KProperty<*>, value: T, editor: SharedPreferences.Editor)

    override fun getValue(thisRef: KotprefModel, property: KProperty<*>): T? =
        getValue(property, thisRef.preferences)

    override fun setValue(thisRef: KotprefModel, property: KProperty<*>, value: T?) {
        if (value == null) {
            if (nullable) thisRef.preferences.edit().remove(getKey() ?: property.name).apply()
        } else {
            setValue(property, value, thisRef.preferences)
        }
    }
}
