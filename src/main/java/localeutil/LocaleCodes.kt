package localeutil

import java.util.Locale

/** The language code the app's language list uses for a locale ("en", "pt_BR"...). */
object LocaleCodes {
    @JvmStatic
    fun toCode(locale: Locale): String =
        if (locale.country.isNullOrEmpty()) locale.language else locale.language + "_" + locale.country
}
