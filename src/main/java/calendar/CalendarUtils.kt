package calendar

import java.util.Calendar

/** Calendar helpers the shrinker pulled out of their callers. */
object CalendarUtils {
    /** Sets two fields (e.g. SECOND and MILLISECOND to 0) and gives the calendar's time in millis. */
    @JvmStatic
    fun setFieldsAndGetMillis(calendar: Calendar, field1: Int, value1: Int, field2: Int, value2: Int): Long {
        // Fields are set in the order given; timeInMillis then recomputes from them.
        calendar.set(field1, value1)
        calendar.set(field2, value2)
        return calendar.timeInMillis
    }
}
