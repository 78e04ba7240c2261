package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import com.chibatching.kotpref.ContextProvider
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.PreferencesProvider
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.cylalor.kotpref.spinfo.SpInfo
import com.google.gson.reflect.TypeToken
import core.AppContextHolder
import torbevik.GsonHolder

/**
 * The app's preference model: kotpref's [KotprefModel] with the extras of the app's fork. The file
 * is named by [getPrefName] and the context comes from [AppContextHolder]. Every value written to
 * the file (delegates, putX, gson prefs) also stores its write time under "<key>__udt",
 * read back by [getUpdateTime]; the cloud sync compares these times ([getSpInfo]/[setSpInfo]).
 */
abstract class PreferenceProperty : KotprefModel(HolderContextProvider, SpSource.Provider) {

    open fun getPrefName(): String = javaClass.simpleName

    /** A name lost from the code ("") falls back to the class name, so models do not share a file. */
    override val kotprefName: String
        get() = getPrefName().ifEmpty { javaClass.simpleName }

    /** True when values are written with apply() rather than commit(). */
    val useApply: Boolean
        get() = !commitAllPropertiesByDefault

    fun isCommitByDefault(): Boolean = commitAllPropertiesByDefault

    /** The file itself; [SpSource.sharedPrefs] is the plain SharedPreferences. */
    val source: SpSource
        get() = SpSource(kotprefName, kotprefMode)

    protected fun booleanByRes(default: Boolean, @StringRes key: Int) = booleanPref(default, key)

    protected fun booleanByKey(default: Boolean, key: String) = booleanPref(default, key)

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)
    fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)
    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)
    fun getFloat(key: String, default: Float): Float = preferences.getFloat(key, default)
    fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    fun putBoolean(key: String, value: Boolean, useApply: Boolean = this.useApply) = save(useApply) { putBoolean(key, value) }
    fun putInt(key: String, value: Int, useApply: Boolean = this.useApply) = save(useApply) { putInt(key, value) }
    fun putLong(key: String, value: Long, useApply: Boolean = this.useApply) = save(useApply) { putLong(key, value) }
    fun putFloat(key: String, value: Float, useApply: Boolean = this.useApply) = save(useApply) { putFloat(key, value) }
    fun putString(key: String, value: String?, useApply: Boolean = this.useApply) = save(useApply) { putString(key, value) }
    fun putJson(key: String, json: String?, useApply: Boolean = this.useApply) = putString(key, json, useApply)

    /** The time the value under [key] was last written, 0 if never. */
    fun getUpdateTime(key: String?): Long =
        if (key == null) 0L else preferences.getLong(key + SpSource.UPDATE_TIME_SUFFIX, 0L)

    fun setUpdateTime(key: String, time: Long, useApply: Boolean = this.useApply) =
        save(useApply) { putLong(key + SpSource.UPDATE_TIME_SUFFIX, time) }

    /** The value under the key (gson JSON for types without a getter) with its update time. */
    inline fun <reified T> getSpInfo(@StringRes keyRes: Int, default: T?): SpInfo<T?> {
        val key = context.getString(keyRes)
        val value = when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, null)?.let { Kotpref.gson!!.fromJson<T>(it, object : TypeToken<T>() {}.type) } ?: default
        } as T?
        return SpInfo(value, getUpdateTime(key))
    }

    /** Writes the value and then its update time, so the stored time is the one given. */
    fun setSpInfo(@StringRes keyRes: Int, info: SpInfo<*>) {
        val key = context.getString(keyRes)
        when (val value = info.value) {
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> putJson(key, Kotpref.gson!!.toJson(value))
        }
        setUpdateTime(key, info.updateTime)
    }

    private fun save(useApply: Boolean, block: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        editor.block()
        if (useApply) editor.apply() else editor.commit()
    }

    private object HolderContextProvider : ContextProvider {
        override fun getApplicationContext(): Context = AppContextHolder.get()
    }

    init {
        if (Kotpref.gson == null) Kotpref.gson = GsonHolder.gson
    }
}

/**
 * A preference file as the models see it: reads go to the file; each value put through [edit] also
 * gets its write time under "<key>__udt". Looked up through the app context on each use.
 */
class SpSource(val name: String, private val mode: Int) : SharedPreferences {

    val sharedPrefs: SharedPreferences
        get() = AppContextHolder.get().getSharedPreferences(name, mode)

    override fun getAll(): MutableMap<String, *> = sharedPrefs.all
    override fun getString(key: String?, defValue: String?): String? = sharedPrefs.getString(key, defValue)
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = sharedPrefs.getStringSet(key, defValues)
    override fun getInt(key: String?, defValue: Int): Int = sharedPrefs.getInt(key, defValue)
    override fun getLong(key: String?, defValue: Long): Long = sharedPrefs.getLong(key, defValue)
    override fun getFloat(key: String?, defValue: Float): Float = sharedPrefs.getFloat(key, defValue)
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = sharedPrefs.getBoolean(key, defValue)
    override fun contains(key: String?): Boolean = sharedPrefs.contains(key)
    override fun edit(): SharedPreferences.Editor = TimedEditor(sharedPrefs.edit())
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)

    private class TimedEditor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        private fun stamp(key: String?): SharedPreferences.Editor {
            if (key != null && !key.endsWith(UPDATE_TIME_SUFFIX)) {
                editor.putLong(key + UPDATE_TIME_SUFFIX, System.currentTimeMillis())
            }
            return this
        }

        override fun putString(key: String?, value: String?) = editor.putString(key, value).let { stamp(key) }
        override fun putStringSet(key: String?, values: MutableSet<String>?) = editor.putStringSet(key, values).let { stamp(key) }
        override fun putInt(key: String?, value: Int) = editor.putInt(key, value).let { stamp(key) }
        override fun putLong(key: String?, value: Long) = editor.putLong(key, value).let { stamp(key) }
        override fun putFloat(key: String?, value: Float) = editor.putFloat(key, value).let { stamp(key) }
        override fun putBoolean(key: String?, value: Boolean) = editor.putBoolean(key, value).let { stamp(key) }
        override fun remove(key: String?): SharedPreferences.Editor = editor.remove(key).let { this }
        override fun clear(): SharedPreferences.Editor = editor.clear().let { this }
    }

    object Provider : PreferencesProvider {
        override fun get(context: Context, name: String, mode: Int): SharedPreferences = SpSource(name, mode)
    }

    companion object {
        const val UPDATE_TIME_SUFFIX = "__udt"
    }
}
