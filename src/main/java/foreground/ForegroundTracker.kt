package foreground

import android.app.ActivityManager

/** Whether this app's process is in the foreground (a screen of it is showing). */
object ForegroundTracker {
    val isForeground: Boolean
        get() {
            // getMyMemoryState fills the passed info for this process. The value is read fresh on
            // every access.
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
}
