package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date parts of a time in milliseconds, in the device's time zone, as the workout history
 * calendar reads them: months count from 1 (January) to 12, as the calendar view numbers them.
 */
object DensityUtils {

    /**
     * A new Calendar on each call, in the default zone and locale, so a zone change is seen on the
     * next call.
     */
    private fun calendarOf(millis: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = millis }

    @JvmStatic
    fun getYear(millis: Long): Int = calendarOf(millis).get(Calendar.YEAR)

    /** 1 for January ... 12 for December. */
    @JvmStatic
    fun getMonth(millis: Long): Int = calendarOf(millis).get(Calendar.MONTH) + 1

    @JvmStatic
    fun getDayOfMonth(millis: Long): Int = calendarOf(millis).get(Calendar.DAY_OF_MONTH)

    /** Midnight of the first day of the month that holds [millis]. */
    @JvmStatic
    fun getMonthStart(millis: Long): Long = calendarOf(millis).apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** The month's full name and the year, such as "March 2024", in the default locale. */
    @JvmStatic
    fun formatMonthYear(millis: Long): String =
        SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Date(millis))
}
