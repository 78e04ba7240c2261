package app.util2

import android.app.Activity
import java.lang.ref.WeakReference

/** The workout screen running now (weakly held), for the parts that report on it. */
object Tracker {
    /**
     * Weak, so a closed screen can be collected. get then returns null.
     */
    private var current: WeakReference<Activity>? = null

    @JvmStatic
    fun set(activity: Activity) {
        current = WeakReference(activity)
    }

    @JvmStatic
    fun get(): Activity? = current?.get()
}
