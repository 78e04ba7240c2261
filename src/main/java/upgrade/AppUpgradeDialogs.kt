package upgrade

import android.app.Activity

/**
 * Shows a pending "new version" offer when a screen opens. Offers come from the remote config, whose
 * stand-in never has one, so there is nothing to show.
 */
object AppUpgradeDialogs {
    /**
     * Does nothing, so calling it from any screen has no effect.
     */
    @JvmStatic
    fun check(activity: Activity) {
    }
}
