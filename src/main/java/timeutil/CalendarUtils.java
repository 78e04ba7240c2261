package timeutil;

import java.util.Calendar;

/** Calendar helpers. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Sets the two given fields and returns the calendar's time in ms. */
    public static long setTimeOfDay(Calendar calendar, int field1, int value1, int field2, int value2) {
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        // Other fields keep their values, so the caller must set seconds and milliseconds if they
        // matter.
        return calendar.getTimeInMillis();
    }
}
