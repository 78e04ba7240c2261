package app.health

import coach.leap.fitness.home.workout.training.R
import prefs.PreferenceProperty

/**
 * The user's body data. Weights are kept in pounds and heights in centimetres; the units say how
 * they are shown (weight unit 1 = kg, 0 = lb; height unit 0 = cm, 3 = ft/in). Gender: 1 male,
 * 2 female, 0 not chosen.
 */
object HealthPreferences : PreferenceProperty() {
    /**
     * Every body value is stored under this file name; another name would read none of the saved
     * values.
     */
    override fun getPrefName(): String = "health_sp"

    @JvmStatic
    fun getInstance() = this

    private var weightUnitValue by intPref(0, R.string.key_weight_unit)
    private var heightUnitValue by intPref(0, R.string.key_height_unit)
    private var lastInputWeightValue by floatPref(0f, R.string.key_last_input_weight)
    private var lastInputWeightTimeValue by longPref(0L, R.string.key_last_input_weight_time)
    private var lastInputHeightValue by floatPref(0f, R.string.key_last_input_height)
    private var weightGoalValue by floatPref(0f, R.string.key_weight_goal)
    private var weightStartValue by floatPref(0f, R.string.key_weight_start)
    private var ageValue by intPref(0, R.string.key_user_age)
    private var genderValue by intPref(0, R.string.key_user_gender)
    private var birthdayValue by longPref(0L, R.string.key_user_birthday)
    /**
     * The default is an empty JSON array, so a first read holds no weight records.
     */
    private var weightsValue by stringPref("[]", R.string.key_weights)

    @JvmStatic fun getWeightUnit(): Int = weightUnitValue
    @JvmStatic fun setWeightUnit(unit: Int) { weightUnitValue = unit }
    /**
     * This is the same as setWeightUnit, with no other effect.
     */
    @JvmStatic fun updateWeightUnit(unit: Int) = setWeightUnit(unit)

    @JvmStatic fun getHeightUnit(): Int = heightUnitValue
    @JvmStatic fun setHeightUnit(unit: Int) { heightUnitValue = unit }

    @JvmStatic fun getLastInputWeight(): Float = lastInputWeightValue
    @JvmStatic fun setLastInputWeight(weight: Float) { lastInputWeightValue = weight }

    /** Sets the last input weight and the time it was entered (now). */
    @JvmStatic
    fun saveLastInputWeightAt(weight: Double) {
        lastInputWeightValue = weight.toFloat()
        // Only this method stamps the time. setLastInputWeight changes the weight and leaves the
        // time as it was.
        lastInputWeightTimeValue = System.currentTimeMillis()
    }

    @JvmStatic fun getLastInputWeightTimePref(): Long = lastInputWeightTimeValue
    @JvmStatic fun setLastInputWeightTimePref(time: Long) { lastInputWeightTimeValue = time }

    @JvmStatic fun getLastInputHeight(): Float = lastInputHeightValue
    @JvmStatic fun setLastInputHeight(height: Float) { lastInputHeightValue = height }
    /**
     * There is no separate time field; the time is the one the base keeps for the height key.
     */
    @JvmStatic fun getLastInputHeightTimePref(): Long = getUpdateTime(context.getString(R.string.key_last_input_height))
    @JvmStatic fun getCurrentHeight(): Double = lastInputHeightValue.toDouble()

    /** The last weight in its unit, one decimal ("72.5 kg"); withUnit adds the unit label. */
    @JvmStatic fun formatWeight(withUnit: Boolean): String {
        val text = com.google.gson.internal.e_2.q(lastInputWeightValue.toDouble(), weightUnitValue).toString()
        return if (withUnit) text + " " + com.google.gson.internal.e_2.e0(weightUnitValue) else text
    }

    /** The last height in its unit: "170 cm", or feet and inches ("5' 7\"") for unit 3. */
    @JvmStatic fun formatHeight(withUnit: Boolean): String {
        if (heightUnitValue == 3) {
            // For example, 170 cm / 2.54 = 66.93, which rounds to 67 in and shows as 5' 7".
            // withUnit has no effect on this form.
            val inches = Math.round(lastInputHeightValue / 2.54)
            return "${inches / 12}' ${inches % 12}\""
        }
        // Rounded to a whole cm, so 170.4 shows as "170".
        val cm = Math.round(lastInputHeightValue).toString()
        return if (withUnit) "$cm cm" else cm
    }

    @JvmStatic fun getWeightGoal(): Float = weightGoalValue
    @JvmStatic fun setWeightGoal(weight: Float) { weightGoalValue = weight }
    @JvmStatic fun getWeightStart(): Float = weightStartValue
    @JvmStatic fun setWeightStart(weight: Float) { weightStartValue = weight }

    @JvmStatic fun getAge(): Int = ageValue
    @JvmStatic fun setAge(value: Int) { ageValue = value }
    @JvmStatic fun getGender(): Int = genderValue
    @JvmStatic fun setGender(value: Int) { genderValue = value }
    @JvmStatic fun getBirthdayMillis(): Long = birthdayValue

    /** The weight records as a JSON array of {date, weight, modifyTime} (app.health.WeightInfoStore). */
    @JvmStatic fun getWeightsPref(): String = weightsValue
    @JvmStatic fun setWeightsPref(json: String) { weightsValue = json }
}
