package helper

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/** Starts screens with extras, and keeps the launcher screen the app was started from. */
object ActivityHelper {
    private var launcher: WeakReference<Activity>? = null

    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, vararg pairs: Pair<String, Any?>) {
        // The spread operator * passes the pairs on as separate varargs, so each pair becomes its
        // own extra.
        app.steps.util.AppUtils.startActivity(context, cls, *pairs)
    }

    /** Remembers the screen the app was started from (held weakly, so it may be finished). */
    @JvmStatic
    fun register(activity: Activity) {
        launcher = WeakReference(activity)
    }

    @JvmStatic
    fun launcher(): Activity? = launcher?.get()
}
