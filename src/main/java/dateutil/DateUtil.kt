package dateutil

import app.util3.ArgChecks

/** Date helpers of the step history (times in epoch milliseconds, local time zone). */

/** Midnight at the start of the day of [time]. */
fun getStartOfToday(time: Long): Long = ArgChecks.startOfDay(time)

/**
 * Gives the same result as getStartOfToday for the same time; neither reads the current clock.
 */
fun getStartOfDay(time: Long): Long = ArgChecks.startOfDay(time)

/** The last millisecond of the day of [time]. */
fun getEndOfDay(time: Long): Long = ArgChecks.endOfDay(time)

fun addDays(time: Long, days: Int): Long = ArgChecks.addDays(time, days)

fun subtractDays(time: Long, days: Int): Long = ArgChecks.subtractDays(time, days)

/** Midnight at the start of the month of [time]. */
fun getMonthStart(time: Long): Long = ArgChecks.startOfMonth(time)

/** The seven days of the week of [time], each as the range from its first to its last millisecond. */
fun splitIntoParts(time: Long): List<LongRange> = ArgChecks.getRanges(time)

/** The date of [time] as text, without the year when [withoutYear] (see ArgChecks.formatDateFull). */
fun formatDate(time: Long, withoutYear: Boolean, mask: Int): String = ArgChecks.formatDate(time, withoutYear, mask)
