package activityutil

import android.app.Activity

/** Screen setup shared by the helper screens. */
object AppUtils {
    /** Draws the screen under a transparent, light status bar. */
    @JvmStatic
    fun initActivity(activity: Activity) {
        // Passing true selects the light status bar style.
        app.util2.AppUtils.setTransparentStatusBar(activity, true)
    }
}
