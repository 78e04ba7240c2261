package rowbase;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.rows.RowActionListener;

/**
 * View of one setting row: inflates its layout in the constructor and shows the item given to bind.
 */
public abstract class BaseItemView extends LinearLayout {

    public Context context;
    public BaseRowItem item;
    public RowActionListener listener;

    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        onInflate();
    }

    public abstract void onInflate();

    public abstract void bind(BaseRowItem item);

    /** Touch feedback: the theme's selectableItemBackground as the row background. */
    public void afterInflate() {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        TypedArray array = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
        setBackground(array.getDrawable(0));
        array.recycle();
    }

    public void bindDescriptor(BaseRowItem item) {
        bind(item);
    }

    public BaseRowItem getDescriptor() {
        return item;
    }

    public void setOnRowChangedListener(RowActionListener listener) {
        this.listener = listener;
    }

    public String getContent() {
        return null;
    }
}
