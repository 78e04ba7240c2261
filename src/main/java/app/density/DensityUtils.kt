package app.density

import android.content.Context

/** Screen sizes, and the flag the adjust feedback raises. */
object DensityUtils {
    /** Raised when the user answers "much too hard" (-2) on the adjust feedback screen (ViewClickListener type 21). */
    @JvmField
    var flag = false

    /**
     * Pixels from the current display metrics, so the value follows the current orientation.
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
