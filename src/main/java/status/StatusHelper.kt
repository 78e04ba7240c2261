package status

import android.app.Activity

/**
 * The one-line status-bar setup the action picker runs first. Its body did not survive and nothing
 * says what it did; the picker sets its own status bar in initViews, so this adds nothing.
 */
object StatusHelper {
    /**
     * An empty body; the status bar is set only by the picker's own code.
     */
    @JvmStatic
    fun setup(activity: Activity) {
    }
}
