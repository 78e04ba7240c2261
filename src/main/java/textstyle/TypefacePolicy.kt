package textstyle

import app.locale.Languages

/**
 * Whether texts use the custom typeface instead of the bundled Latin fonts: for languages written
 * in another script, which those fonts do not cover.
 */
object TypefacePolicy {
    /**
     * Both "in" and "id" are listed because older Java reports Indonesian as "in".
     */
    private val latinLanguages = setOf("en", "es", "pt", "fr", "de", "it", "nl", "pl", "in", "id", "tr", "sv", "da", "nb", "fi", "cs", "ro", "hu", "vi", "ms")

    /**
     * Only the language code is compared, so any region of a listed language keeps the Latin
     * fonts.
     */
    @JvmStatic
    fun shouldUseCustomTypeface(): Boolean = Languages.currentLocale.language !in latinLanguages
}
