/*
 * Mirrors activity lifecycles into the shared ActivityStack list: an activity is appended when
 * created, unless already present, and removed when destroyed, while the other callbacks do
 * nothing.
 */
package app.activity

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import java.util.LinkedList

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Locks the ActivityStack object, the same monitor its @Synchronized methods use, so the
        // contains check and the add cannot interleave with a removal.
        synchronized(ActivityStack) {
            if (!ActivityStack.activityStack.contains(activity)) {
                (ActivityStack.activityStack as LinkedList<Activity?>?)?.add(activity)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.removeActivity(activity)
    }
}
