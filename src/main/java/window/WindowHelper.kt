package window

import android.app.Activity

/**
 * The one-line window setup the action preview runs before its signature check. Its body did not
 * survive and nothing says what it did, so the window is left as the theme makes it.
 */
object WindowHelper {
    /**
     * Leaves the window unchanged before the signature check runs.
     */
    @JvmStatic
    fun setup(activity: Activity) {
    }
}
