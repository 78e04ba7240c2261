package app.workout.framework.common.debug

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Reads the debuggable flag from the app's info, not any build constant.
 */
object DebugUtils {
    /** Whether this is a debuggable build. */
    @JvmStatic
    fun isDebug(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
