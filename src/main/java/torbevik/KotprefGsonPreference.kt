package torbevik

import android.annotation.SuppressLint
import android.content.SharedPreferences
import prefbase.PrefProperty
import kotlin.reflect.KProperty
import java.lang.reflect.Type

/**
 * Property delegate for kotlin preferences using Gson for serialization.
 * Can be used for custom objects.
 * To set custom gson instance use [GsonHolder.gson].
 *
 * @param valueType (Use your class name or use Java reflection API)
 */
class KotprefGsonPreference<T>(
    private val valueType: Type,
    defaultValue: T?,
    private val key: String?,
    private val commitImmediately: Boolean,
    nullable: Boolean
) : PrefProperty<T>(nullable) {
    // The supplied default is kept; reads fall back to it
    private val defaultValue: T? = defaultValue

    override fun getKey(): String? = key

    @SuppressLint("CommitPrefEdits")
    override fun setValue(property: KProperty<*>, value: T, preferences: SharedPreferences?) {
        val stringValue = GsonHolder.gson?.toJson(value)
            ?: throw IllegalStateException("Gson has not been set to Kotpref")

        preferences!!.edit()
            .putString(key, stringValue)
            .let {
                if (commitImmediately) it.commit() else it.apply()
            }
    }

    override fun putValue(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        val stringValue = GsonHolder.gson?.toJson(value)
            ?: throw IllegalStateException("Gson has not been set to Kotpref")
        editor.putString(key, stringValue)
    }

    override fun getValue(property: KProperty<*>, preferences: SharedPreferences?): T? {
        if (key == null || preferences == null) return defaultValue

        val json = preferences.getString(key, null)

        val result = if (json != null) {
            val gson = GsonHolder.gson
                ?: throw IllegalStateException("Gson has not been set to Kotpref")
            // Default value is used when the stored json yields null
            gson.fromJson<T>(json, valueType) ?: defaultValue
        } else {
            defaultValue
        }

        return result
    }
}
