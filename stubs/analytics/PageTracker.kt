// Stand-in for the analytics page-view call (Firebase Analytics screen tracking): it sends nothing
// anywhere, the screen name goes to the in-memory analytics log like every other event.
package analytics

import android.app.Activity

object PageTracker {
    @JvmStatic
    fun track(activity: Activity) {
        Analytics.logEvent(activity, "page_view", activity.javaClass.simpleName)
    }
}
