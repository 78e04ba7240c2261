package webtoolbar

import android.app.Activity

/**
 * The one-line toolbar setup WebViewActivity runs first. Its body did not survive and nothing says
 * what it did; WebViewActivity sets its own toolbar and title afterwards, so this adds nothing.
 */
object WebToolbarSetup {
    /**
     * Leaves the activity unchanged. WebViewActivity sets its toolbar itself.
     */
    @JvmStatic
    fun apply(activity: Activity) {
    }
}
