package app.media

import prefs.PreferenceProperty
import coach.leap.fitness.home.workout.training.R

object MusicSettings : PreferenceProperty() {
    override fun getPrefName(): String = com.google.gson.internal.g_2.c("", "")

    var musicEnable by booleanPref(false, R.string.music_enable)
    var musicVolume by floatPref(0.25f, R.string.music_volume)

    var selectedMusic by stringPref("", R.string.selected_music)

    /** Background music is switched on. */
    @JvmStatic
    fun isEnabled(): Boolean = musicEnable
}
