package time

import java.util.Locale

object TimeUtils {
    /** A length in milliseconds as minutes and seconds, "mm:ss" (e.g. 95000 gives "01:35"). */
    @JvmStatic
    fun getMmssMsec(msec: Int): String {
        val seconds = msec / 1000
        // Minutes are not capped at 59: 3,725,000 ms gives "62:05". Any remainder below a second
        // is dropped.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
