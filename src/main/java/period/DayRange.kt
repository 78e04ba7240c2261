package period

/** One day's span: start and end time in ms. */
data class DayRange(val start: Long, val end: Long)
