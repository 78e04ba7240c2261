package cd;

import com.google.gson.internal.g_2;

/** The toString helper of the workout data classes: appends a number, then the label of the next field. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /**
     * The value is appended as decimal digits, so 42 gives "42", with the label right after it.
     */
    public static void appendIntAndLabel(StringBuilder builder, int value, String data, String key) {
        builder.append(value);
        builder.append(g_2.c(data, key));
    }
}
