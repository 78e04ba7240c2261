/*
 * Holds process-wide locale state, answers whether the downloaded voice files for a chosen voice
 * are on the device, and builds a language tag from currentLocale.
 */
package app.audio

import app.locale.Languages
import com.google.gson.internal.g_2
import voice.LanguageStore
import java.util.Locale

object LocaleHelper {
    var languageStore: LanguageStore? = null
    var localeChecked = false

    /** The downloaded voice files of the set (man's or woman's voice) are on the device. */
    fun hasResources(context: android.content.Context, isMale: Boolean): Boolean {
        // Asks the downloader for the file of the chosen voice; when that is a file rather than a
        // folder, its parent folder is checked instead.
        val file = app.download.ResourceDownloader.instance.getFile(context, "", isMale)
        val dir = if (file.isDirectory) file else file.parentFile
        // A null parent or a listing that cannot be read counts as absent.
        return dir?.list()?.isNotEmpty() == true
    }
    private var languageTag =
        g_2.c("GmUBbzZyJmVmbFJhPy4HcHA=", "VpClnk2c")

    var emptyTag = ""
    fun localize(locale: String): String {
        return ""
    }

    /**
     * Set once when the object is first used; later changes in Languages do not reach it unless
     * this var is reassigned.
     */
    var currentLocale: Locale = Languages.currentLocale

    fun getLanguageTag(): String {
        // For one specific language code the tag is language_country; every other language gives
        // only the language code.
        return if (currentLocale.language == g_2.c("Emg=", "Wp4hpzI4")) {
            currentLocale.language + "_" + currentLocale.country
        } else {
            if (currentLocale.language == g_2.c("MXQ=", "lkCUDkar")) {

            }
            currentLocale.language
        }
    }
}
