package setup

import android.app.Activity

/**
 * The one-line setup some screens run before their signature check. Its body did not survive and
 * nothing says what it did, so it adds nothing; the signature check after it stays.
 */
object ActivitySetup {
    /**
     * An empty body; the call changes nothing, and the signature check that follows it is not
     * affected.
     */
    @JvmStatic
    fun apply(activity: Activity) {
    }
}
