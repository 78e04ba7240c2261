/*
 * Holds workout sound switches as Boolean preferences in the file named by spName, and each switch
 * defaults to true. spName is a var, so changing it changes what getPrefName returns.
 */
package workout.sound

import prefs.PreferenceProperty

object SoundSettings : PreferenceProperty() {
    var spName = "workout_sound_sp"

    override fun getPrefName() = spName

    var enableCoachTip by booleanPref(true, "enable_coach_tip")
    var voiceStatusBeforeMute by booleanPref(true, "voice_status_before_mute")
    var coachStatusBeforeMute by booleanPref(true, "coach_status_before_mute")
}
