// Stand-in for the outside screen monitor (crash/ANR reporting SDK) a screen registers with on
// start: it reports nothing anywhere and only keeps the names of the screens registered.
package monitor

import android.app.Activity

object ActivityMonitor {
    @JvmField
    val registered: MutableList<String> = ArrayList()

    @JvmStatic
    fun register(activity: Activity) {
        registered.add(activity.javaClass.name)
    }
}
