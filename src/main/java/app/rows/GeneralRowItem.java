/*
 * Row data for GeneralRowView: an icon, a title and a right-side text or icon, where 0 or empty
 * hides or blanks that part.
 */
package app.rows;

import rowbase.BaseRowItem;

public class GeneralRowItem extends BaseRowItem {

    public int iconRes;
    public int titleRes;
    public String rightText;
    public int rightIconRes;

    public GeneralRowItem(int id) {
        super(id);
    }
}
