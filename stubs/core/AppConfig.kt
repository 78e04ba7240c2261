// Stand-in for the remote-config values: held in memory, empty until something puts a value.
// getInstance().getSplashIntent is another name of the app router's splash route.
package core

import android.content.Context
import android.content.Intent
import coach.leap.fitness.home.workout.training.router.AppRouter

object AppConfig {
    @JvmField
    val settings: MutableMap<String, String> = HashMap()

    /** Remote switch: after a workout, offer the adjust-difficulty suggestion screen. Off until set. */
    @JvmField
    var showAdjustSuggest = false

    @JvmStatic
    fun getInstance(): AppConfig = this

    /** The intent that starts the app again from its launcher screen. */
    fun getSplashIntent(context: Context): Intent = AppRouter.instance.getSplashIntent(context)
}
