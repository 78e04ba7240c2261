/*
 * Settings for drink reminders, mapped by Gson: each @SerializedName gives the JSON key, so key
 * strings such as "drink_targt" must match the incoming data exactly.
 */
package app.prefs

import com.google.gson.annotations.SerializedName

class DrinkSettings(
    @SerializedName("drink_before_factor")
    var drinkBeforeFactor: Double = 0.2,
    @SerializedName("drink_protect_factor")
    var drinkProtectFactor: Double = 0.45,
    @SerializedName("drink_after_factor")
    var drinkAfterFactor: Double = 0.8,
    @SerializedName("drink_alert_max_factor")
    var drinkAlertMaxFactor: Int = 1,
    @SerializedName("drink_targt")
    var drinkTarget: Int = 8,
    @SerializedName("drink_keeper_enable")
    var drinkKeeperEnabled: Boolean = false
)
