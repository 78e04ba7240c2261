/*
 * Callback pair for a row click and a switch change, each keyed by an int.
 */
package app.rows;

public interface RowActionListener {
    void onItemClick(int pos);
    void onToggle(int pos, boolean checked);
}
