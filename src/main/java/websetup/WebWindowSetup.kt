package websetup

import android.app.Activity

/**
 * The one-line window setup WebViewActivity runs before it reads its views. Its body did not
 * survive and nothing says what it did, so the window is left as the theme makes it.
 */
object WebWindowSetup {
    /**
     * Leaves the window unchanged.
     */
    @JvmStatic
    fun apply(activity: Activity) {
    }
}
