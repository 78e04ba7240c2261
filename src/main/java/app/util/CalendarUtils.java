package app.util;

/** Texts of durations. */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Appends the time and its unit to the text: "Plank " with 30 and "s" gives "Plank 30s". */
    public static String buildTimeText(StringBuilder text, int time, String unit) {
        // Appends to the caller's builder, which keeps the added text afterwards.
        return text.append(time).append(unit).toString();
    }
}
