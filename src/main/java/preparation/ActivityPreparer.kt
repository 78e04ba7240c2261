package preparation

import android.app.Activity

/**
 * The second one-line setup the plan preview runs first. Its body did not survive and nothing says
 * what it did, so the screen is left as the theme makes it.
 */
object ActivityPreparer {
    /**
     * An empty body, so the call reads and changes nothing on the activity and its place in
     * onCreate does not matter.
     */
    @JvmStatic
    fun attach(activity: Activity) {
    }
}
