/*
 * Row data for TextRowView: a single string shown as the row's text.
 */
package app.rows;

import rowbase.BaseRowItem;

public class TextItem extends BaseRowItem {

    public String text;

    public TextItem(int id) {
        super(id);
    }
}
