/*
 * Singleton preferences over the "common_sp" file, holding a Boolean new-user flag with default
 * true that is read and written through isNewUser.
 */
package app.fitness.helper

import coach.leap.fitness.home.workout.training.R

import prefs.PreferenceProperty

object UserPrefs: PreferenceProperty() {

    @JvmField
    val instance = this


    override fun getPrefName() = "common_sp"

    /**
     *  首次安装标记
     */
    val isNewUserProperty = booleanPref(true, R.string.key_is_new_user, commitByDefault = true)

    var isNewUser by isNewUserProperty
}
