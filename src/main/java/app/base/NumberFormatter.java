package app.base;

/** Number to text for log values. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /** The prefix followed by the number. */
    public static String format(String prefix, int value) {
        // No separator is added: format("day", 3) gives "day3".
        return prefix + value;
    }
}
