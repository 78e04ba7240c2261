package security

import android.app.Activity

/**
 * The one-line setup the reminder list runs before its signature check. Its body did not survive
 * and nothing says what it did, so it adds nothing; the signature check after it stays.
 */
object SecurityGuard {
    /**
     * Takes the activity but reads nothing from it, so where the call sits has no effect.
     */
    @JvmStatic
    fun check(activity: Activity) {
    }
}
