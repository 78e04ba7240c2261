/*
 * Keeps the language catalog, the subset of it configured for the app, and the locale in use.
 * loadSelectedLanguages reads comma-separated codes from the app_languages.properties asset,
 * resolves each against languageList by exact code and stores the result in selectedLanguages
 * once. currentLocale is held apart from this, and loading does not touch it.
 */
package app.locale

import core.AppContextHolder
import util.CoroutineUtils
import java.util.Locale
import java.util.Properties

object Languages {
    var loaded = false

    val english = LanguageItem("English", "en", Locale.ENGLISH)
    val spanish = LanguageItem("Español", "es", Locale("es"))
    val dutch = LanguageItem("Nederlands", "nl", Locale("nl"))
    val polish = LanguageItem("Polski", "pl", Locale("pl"))
    val arabic = LanguageItem("العربية", "ar", Locale("ar"))
    @JvmField
    val indonesian = LanguageItem("Indonesia", "in_ID", Locale("in", "ID"))
    @JvmField
    val simplifiedChinese = LanguageItem("简体中文", "zh_CN", Locale.SIMPLIFIED_CHINESE)
    val traditionalChinese = LanguageItem("繁體中文", "zh_TW", Locale.TAIWAN)

    // The five languages the coach voice does not speak (ExerciseActivity.isLanguageSupported).
    // Which they were did not survive, so they match no language and every language has the voice.
    val firstExcluded = LanguageItem("", "", Locale.ROOT)
    val secondExcluded = LanguageItem("", "", Locale.ROOT)
    val thirdExcluded = LanguageItem("", "", Locale.ROOT)
    val fourthExcluded = LanguageItem("", "", Locale.ROOT)
    val fifthExcluded = LanguageItem("", "", Locale.ROOT)

    /**
     * The catalog that configured codes are matched against. Matching is exact, case-sensitive
     * string equality on code, so "zh-CN" or "ZH_CN" would not find the "zh_CN" entry.
     */
    var languageList: MutableList<LanguageItem> = mutableListOf(
        english,
        LanguageItem("Français", "fr", Locale.FRENCH),
        LanguageItem("Italiano", "it", Locale.ITALY),
        LanguageItem("Deutsch", "de", Locale.GERMANY),
        spanish,
        LanguageItem("Русский", "ru", Locale("ru")),
        LanguageItem("Português", "pt", Locale("pt")),
        dutch,
        LanguageItem("Svenska", "sv", Locale("sv")),
        polish,
        LanguageItem("日本語", "ja", Locale("ja")),
        LanguageItem("한국어", "ko", Locale.KOREA),
        LanguageItem("Türkçe", "tr", Locale("tr")),
        LanguageItem("Dansk", "da", Locale("da")),
        arabic,
        indonesian,
        LanguageItem("فارسی", "fa", Locale("fa")),
        simplifiedChinese,
        traditionalChinese,
        LanguageItem("Tiếng Việt", "vi", Locale("vi")),
        LanguageItem("ภาษาไทย", "th", Locale("th")),
        LanguageItem("Український", "uk", Locale("uk")),
        LanguageItem("Български", "bg", Locale("bg")),
        LanguageItem("Čeština", "cs", Locale("cs")),
        LanguageItem("Eλληνικά", "el", Locale("el")),
        LanguageItem("हिंदी", "hi", Locale("hi")),
        LanguageItem("Hrvatski", "hr", Locale("hr")),
        LanguageItem("Magyar", "hu", Locale("hu")),
        LanguageItem("Român", "ro", Locale("ro")),
        LanguageItem("Српски", "sr", Locale("sr")),
        LanguageItem("עברית", "iw", Locale("iw")),
        LanguageItem("Norsk", "nb", Locale("nb")),
        LanguageItem("Malay", "ms", Locale("ms"))
    )
        set(value) {
            field = value
        }

    @JvmField
    var selectedLanguages: MutableList<LanguageItem> = mutableListOf()

    fun loadSelectedLanguages() {
        // Loading runs only while the list is empty. A failed load adds nothing, so the next call
        // reads the asset again.
        if (selectedLanguages.isNotEmpty()) {
            return
        }
        //从asset/app_languages.properties 中加载配置
        val properties = Properties()
        // Any failure in opening or parsing the asset is printed and turned into null. A missing
        // file therefore ends in the RuntimeException below rather than in the original exception.
        val languageStr = try {
            val inputStream = AppContextHolder.getAppContext().assets.open("app_languages.properties")
            properties.load(inputStream)
            properties.getProperty("languages")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (languageStr == null || languageStr.isEmpty()) {
            throw RuntimeException("请在Assets根目录下创建\"app_languages.properties\" 文件并配置语言列表")
        }
        selectedLanguages.clear()
        // Order and duplicates follow the file. For "en, zh_CN," the split gives "en", " zh_CN"
        // and an empty piece; dropLastWhile removes the trailing empty piece before trimming, and
        // the result is english, then simplifiedChinese. An unknown code throws inside map before
        // addAll runs, so nothing is added.
        selectedLanguages.addAll(languageStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.map { it.trim() }.map {
            (languageList.find { item -> item.code == it } ?: throw RuntimeException("语言码 $it 配置错误或者是Common库不支持的语言码，如需在Common中增加新的语言码请联系 @jdoe 处理"))
        })
    }

    @JvmField
    var currentLocale: Locale = CoroutineUtils.getLocale()

    @JvmStatic
    fun getCurrentLocale(): Locale = currentLocale

    /**
     * Replaces currentLocale without checking it against selectedLanguages.
     */
    @JvmStatic
    fun setCurrentLocale(locale: Locale) {
        currentLocale = locale
    }
}
