package rowbase;

import android.graphics.Typeface;

/**
 * Data of one setting row. Style values at their defaults (0 for sizes, -1 for colours, padding
 * and height, null for typefaces) mean "not set": the group fills them in, the row view keeps its own.
 */
public class BaseRowItem {

    public interface RowClickListener {
        void onRowClick(BaseRowItem item);
    }

    public int id;
    public boolean showDivider = true;

    public int titleTextSize = 0;
    /**
     * -1 means unset, so opaque white (0xFFFFFFFF, which is also -1) cannot be given as an
     * explicit colour.
     */
    public int titleColor = -1;
    public Typeface titleTypeface = null;

    public int subTitleSize = 0;
    public int subTitleColor = -1;
    public Typeface subTitleStyle = null;

    public int rightTextSize = 0;
    public int rightColor = -1;
    public Typeface rightTypeface = null;

    /**
     * -1 also marks unset here, which leaves 0 usable as a real height or padding.
     */
    public int minHeight = -1;
    public int horizontalPadding = -1;

    public RowClickListener rowClickListener;

    public BaseRowItem(int id) {
        this.id = id;
    }
}
