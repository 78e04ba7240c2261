/*
 * Static argument checks for list indices and ranges; they build readable messages with
 * MessageFormatter and throw IndexOutOfBoundsException, with helpers that find or append an
 * element and reject nulls by index. checkPositionIndexes gets its single-bound messages from
 * badPositionMessage, and in both checks a negative size throws IllegalArgumentException instead
 * of an index exception.
 */
package fitness.internal;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@NotThreadSafe
public final class Preconditions
{
    /**
     * Valid indices run from 0 to size-1. For example, index 3 with size 3 fails with "index (3)
     * must be less than size (3)", and index -1 is reported as negative even when size is negative
     * too.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = MessageFormatter.format("%s (%s) must not be negative", "index", index);
            }
            else if (size < 0) {
                // Reached only for a non-negative index tested against a negative size.
                final StringBuilder sb = new StringBuilder(26);
                sb.append("negative size: ");
                sb.append(size);
                throw new IllegalArgumentException(sb.toString());
            }
            else {
                message = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
        return index;
    }

    /**
     * Returns the position of thing, found with equals through List.indexOf, and appends it when
     * absent. For example, c with [a, b] is added and gets 2, so equal objects share one index. A
     * null thing is never added and yields -1.
     */
    public static int indexOfOrAppend(Object thing, List thingList) {
        if (thing == null) {
            return -1;
        }
        int index = thingList.indexOf(thing);
        if (index >= 0) {
            return index;
        }
        thingList.add(thing);
        return thingList.size() - 1;
    }

    /**
     * Returns element itself, so the check can be used inline; a null element throws with a
     * message such as "at index 4".
     */
    public static Object requireNonNullAt(Object element, int index) {
        if (element == null) {
            final StringBuilder sb = new StringBuilder(20);
            sb.append("at index ");
            sb.append(index);
            throw new NullPointerException(sb.toString());
        }
        return element;
    }

    /**
     * Builds the message for one bound outside 0..size but does not throw it, except for a
     * negative size. From checkPositionIndexes, the last line is reached only when index exceeds
     * size: ("end index", 7, 5) gives "end index (7) must not be greater than size (5)".
     */
    public static String badPositionMessage(int index, int size, @NullableDecl String message) {
        if (index < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", new Object[] { message, index });
        }
        if (size < 0) {
            final StringBuilder sb = new StringBuilder(26);
            sb.append("negative size: ");
            sb.append(size);
            throw new IllegalArgumentException(sb.toString());
        }
        final Object[] args = { message, index, size };
        return MessageFormatter.format("%s (%s) must not be greater than size (%s)", args);
    }

    /**
     * Accepts any range with 0 <= start <= end <= size, including empty ones such as (2, 2, 5).
     * The start is checked first, then the end against the bounds, then the order: (1, 9, 5)
     * reports the end index and (4, 2, 5) reports that end is less than start.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            if (start >= 0 && start <= size) {
                if (end < 0 || end > size) {
                    message = badPositionMessage(end, size, "end index");
                }
                else {
                    message = MessageFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                }
            }
            else {
                // A bad start is reported even if end is also wrong; (-1, 9, 5) gives "start index
                // (-1) must not be negative".
                message = badPositionMessage(start, size, "start index");
            }
            throw new IndexOutOfBoundsException(message);
        }
    }
}
