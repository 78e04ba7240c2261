package app.rows;

import rowbase.BaseRowItem;

/**
 * Row data for ButtonRowView: one button with a title.
 */
public class ButtonRowDescriptor extends BaseRowItem {

    /**
     * String resource id. A value of 0 or below leaves the button's text unset.
     */
    public int titleRes;

    public ButtonRowDescriptor(int id) {
        super(id);
    }
}
