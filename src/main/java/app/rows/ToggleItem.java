/*
 * Row data for ToggleRowView; checked is both the initial switch state and the state each row
 * click flips.
 */
package app.rows;

import rowbase.BaseRowItem;

public class ToggleItem extends BaseRowItem {

    public int iconRes;
    public int titleRes;
    public boolean checked;

    protected ToggleItem() {
        super(0);
    }

    public ToggleItem(int id) {
        super(id);
    }

}
