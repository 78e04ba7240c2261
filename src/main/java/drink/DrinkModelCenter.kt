/*
 * Keeps one process-wide center that owns the drink settings, an optional ad view, and a
 * ReminderManager built lazily on first request. Goal and enable state are read from DrinkSettings
 * and WaterPlanPrefs.
 */
package drink

import android.content.Context
import app.drink.reminder.ReminderManager
import app.prefs.DrinkSettings
import app.prefs.WaterPlanPrefs

class DrinkModelCenter private constructor(
    val context: Context,
) {
    var drinkView: DrinkAdView? = null
    val drinkData = DrinkSettings()

    companion object {

        @Volatile
        private var instance: DrinkModelCenter? = null
        // Double-checked locking: the first caller's context is kept, and contexts passed on later
        // calls are ignored.
        fun getInstance(context: Context): DrinkModelCenter {
            return instance ?: synchronized(this) {
                instance ?: DrinkModelCenter(context).also { instance = it }
            }
        }
    }

    /**
     * Built by DrinkModelLazy on the first getReminderManager call from this center's context and
     * drinkData, then reused.
     */
    val reminderLazy = lazy ( DrinkModelLazy(this) )

    fun isEnabled() : Boolean {
        return WaterPlanPrefs.moduleEnable
    }

    fun getGoal(): Int {
        return drinkData.drinkTarget
    }

    fun getReminderManager(): ReminderManager {
        return reminderLazy.value
    }

}
