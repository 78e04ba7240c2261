package util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import app.locale.Languages
import java.util.Locale

/**
 * Locale helpers for the app language and the system's.
 */
object CoroutineUtils {
    /** The system's preferred locale (the first of the locale list from API 24). */
    @JvmStatic
    fun getLocale(): Locale =
        if (Build.VERSION.SDK_INT >= 24) LocaleList.getDefault()[0] else Locale.getDefault()

    /** The locale used when no language was picked in the app: the system's. */
    @JvmStatic
    fun getDefaultLocale(): Locale = getLocale()

    /** The context with the app language (Languages.currentLocale) in its configuration. */
    @JvmStatic
    fun wrapContext(context: Context): Context {
        // A copy, so the configuration of the context passed in is not changed.
        val config = Configuration(context.resources.configuration)
        // Languages.currentLocale is read on each call, so a context wrapped before a language
        // change keeps the old locale.
        config.setLocale(Languages.currentLocale)
        // Returns a new context. The one passed in keeps its own locale.
        return context.createConfigurationContext(config)
    }

    /** Whether the app offers a language with this tag. */
    @JvmStatic
    fun isSupportedLocale(tag: String): Boolean = Languages.languageList.any { it.code == tag }

    /** Saves the picked language (an index into Languages.selectedLanguages) where loadLanguageIndex reads it. */
    @JvmStatic
    fun saveLanguageIndex(context: Context, index: Int) {
        // commit() writes synchronously, so the index is on disk when this returns. Its result is
        // not checked.
        context.getSharedPreferences("language_sp", Context.MODE_PRIVATE).edit()
            .putInt("language_index", index).commit()
    }
}
