package screen

import android.app.Activity

/**
 * The one-line screen setup the action picker and the water screen run first. Its body did not
 * survive and nothing says what it did, so the screen is left as the theme makes it.
 */
object ScreenHelper {
    /**
     * An empty body, so the call leaves the activity unchanged wherever it runs.
     */
    @JvmStatic
    fun setup(activity: Activity) {
    }
}
