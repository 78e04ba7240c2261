package configuration

import android.app.Activity

/**
 * The one-line activity setup the plan preview runs first. Its body did not survive and nothing
 * says what it did; the preview sets its own status bar right after, so this adds nothing.
 */
object ActivityConfigurator {
    /**
     * Does nothing with the activity, so call order around it does not matter.
     */
    @JvmStatic
    fun attach(activity: Activity) {
    }
}
