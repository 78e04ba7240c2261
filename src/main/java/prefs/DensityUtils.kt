package prefs

import android.content.SharedPreferences

/**
 * The text-to-speech voice the user settled on: whether it is ready, its engine, name, language
 * and region. A change of app language clears it (AdapterItemClickListener), so a voice for the
 * new language is chosen afresh.
 */
object DensityUtils : PreferenceProperty() {
    override fun getPrefName(): String = "tts_voice_sp"

    var voiceReady by booleanPref(false)
    var voiceEngine by stringPref("")
    var voiceName by stringPref("")
    var voiceLanguage by stringPref("")
    var voiceRegion by stringPref("")

    fun getPrefs(): SharedPreferences = preferences

    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
