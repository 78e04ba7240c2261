package app.rows;

import rowbase.BaseRowItem;

/**
 * Every toggle item gets id 0, so onToggle cannot tell toggle rows apart by id.
 */
public class ToggleItem extends BaseRowItem {

    protected ToggleItem() {
        super(0);
    }

}
