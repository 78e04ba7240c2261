/*
 * Holds a process-wide list of live activities, in the order they were added, and finishes or
 * looks them up by class. Each method locks the object and loops over a copy, so removing entries
 * inside the loop does not disturb iteration. finishAll leaves entries in place; they leave the
 * list when onActivityDestroyed calls removeActivity.
 */
package app.activity

import android.app.Activity
import java.util.LinkedList

object ActivityStack {
    var activityStack: MutableList<Activity> = LinkedList<Activity>()

    @Synchronized
    fun finishAll() {
        val activities = LinkedList(activityStack)
        if (!activities.isEmpty()) {
            for (activity in activities) {
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }

    @Synchronized
    fun finishByClass(cls: Class<*>?) {
        val activities = LinkedList(activityStack)
        for (activity in activities) {
            // Exact class match only, so subclasses of cls are not found.
            if (activity.javaClass == cls) {
                removeActivity(activity)
                activity.finish()
            }
        }
    }

    @Synchronized
    fun hasActivity(cls: Class<*>?): Boolean {
        val activities = LinkedList(activityStack)
        for (activity in activities) {
            if (activity.javaClass == cls) {
                return true
            }
        }

        return false
    }

    @Synchronized
    fun removeActivity(activity: Activity?) {
        if (!activityStack.isEmpty() && (activityStack as LinkedList<Activity>).contains(activity)) {
            (activityStack as LinkedList<Activity>).remove(activity)
        }
    }
}
