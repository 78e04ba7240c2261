package app.fitness.helper

import com.cylalor.workouthelper.vo.R

import prefs.PrefModel

object UserPrefs: PrefModel() {

    /**
     * All properties of this model live in the "common_sp" preference file.
     */
    override fun getPreferenceName() = "common_sp"

    /**
     *  首次安装标记
     */
    val isNewUserProperty = booleanProperty(defValue = true, keyRes = R.string.key_is_new_user, commitByDefault = true)

    /**
     * Reads default to true until a value is written. Writes are committed rather than applied.
     */
    var isNewUser by isNewUserProperty
}
