package language

import android.content.Context
import app.locale.Languages
import util.CoroutineUtils

/** The language picked in the app: an index into Languages.selectedLanguages, kept in "language_sp". */
object LanguageUtils {
    /**
     * Reads the saved index and makes its locale current; with no valid index (-1 when none was
     * picked) the system locale is current. Returns the saved index.
     */
    @JvmStatic
    fun loadLanguageIndex(context: Context): Int {
        val index = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)
            .getInt("language_index", -1)
        // getOrNull turns -1, or any index past the list's end, into null, and the system default
        // then applies.
        Languages.currentLocale = Languages.selectedLanguages.getOrNull(index)?.locale
            ?: CoroutineUtils.getDefaultLocale()
        return index
    }
}
