/*
 * Keeps player preferences in the "player_sp" file. cachedGender copies playerGender once, when
 * the object initializes.
 */
package app.player

import coach.leap.fitness.home.workout.training.R
import prefs.PreferenceProperty

/**
 * Player preferences
 */
object PlayerSettings : PreferenceProperty() {

    override fun getPrefName(): String {
        return "player_sp"
    }

    var playerGender: Int by intPref(0, R.string.player_gender)

    var cachedGender: Int = playerGender
}
