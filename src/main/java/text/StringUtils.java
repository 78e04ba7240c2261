package text;

import kotlin.text.StringsKt;

/** String helpers (Kotlin's string functions in their compiled Java shape). */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text followed by the separator ("a" and " \u2022 " give "a \u2022 "). */
    public static String appendSeparator(String text, String separator) {
        return text + separator;
    }

    /** The text followed by one character. */
    public static String join(String text, char c) {
        // The char is appended as a character, not as its number: "a" and 'b' give "ab".
        return text + c;
    }

    /** The value, or defaultValue when it is null. */
    public static String normalize(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** a + b, a null b written as "null". */
    public static String concat(String a, Object b) {
        // A null a also becomes "null": null and "x" give "nullx".
        return a + b;
    }

    /** endsWith(suffix, ignoreCase); mask bit 2 means ignoreCase was left at its default (false). */
    public static boolean endsWith(String s, String suffix, boolean ignoreCase, int mask) {
        // Bit 2 overrides whatever ignoreCase was passed in.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.endsWith(s, suffix, ignoreCase);
    }

    /** split(delimiters, ignoreCase, limit); mask bit 2 = ignoreCase default (false), bit 4 = limit default (0). */
    public static java.util.List<String> split(CharSequence s, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            // A limit of 0 means no limit on the number of parts.
            limit = 0;
        }
        return StringsKt.split(s, delimiters, ignoreCase, limit);
    }
}
