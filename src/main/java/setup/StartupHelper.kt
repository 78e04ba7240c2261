package setup

import android.app.Activity

/**
 * The one-line setup the splash screen runs before its signature check. Its body did not survive
 * and nothing says what it did, so it adds nothing; the signature check after it stays.
 */
object StartupHelper {
    /**
     * An empty body; the call changes nothing on the activity.
     */
    @JvmStatic
    fun prepare(activity: Activity) {
    }
}
