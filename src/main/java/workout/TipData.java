/*
 * Holds a single public count, zero until set.
 */
package workout;

public class TipData {
    public int count;
}
