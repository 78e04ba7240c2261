package action

import android.content.Context

/** Intent actions of this app: the package name followed by a suffix. */
object ActionHelper {
    /**
     * Plain concatenation adds no separator, so the suffix must bring its own.
     */
    @JvmStatic
    fun buildAction(context: Context, suffix: String): String = context.packageName + suffix
}
