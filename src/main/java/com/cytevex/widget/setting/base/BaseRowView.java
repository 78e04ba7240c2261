/*
 * Base class for settings rows laid out as a LinearLayout and bound to one descriptor type. Every
 * constructor stores the context and then calls initViews, so subclasses inflate and find their
 * views during construction, before their own constructor bodies run. bindDescriptor fills those
 * views later; the rows that extend it store the descriptor there and report clicks to the
 * listener set through setOnRowChangedListener.
 */
package com.cytevex.widget.setting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.rows.RowActionListener;
import rowbase.BaseRowItem;

public abstract class BaseRowView<T extends BaseRowItem> extends LinearLayout {
    public T descriptor;
    public Context context;
    public RowActionListener listener;
    
    public abstract void initViews();
    
    public abstract void bindDescriptor(T descriptor);
    
    /**
     * Default reports no content; subclasses may override it.
     */
    public String getContent() {
        return null;
    }
    
    public BaseRowView(Context context) {
        super(context);
        // Assigned before initViews so subclasses can inflate with this field.
        this.context = context;
        // Runs before subclass field initializers, so any subclass field assigned in initViews
        // must have no initializer, or it would be reset afterwards.
        initViews();
    }
    
    public BaseRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    public BaseRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
    
    public void setSelectableBackground() {
        TypedValue outValue = new TypedValue();
        // Resolves the theme attribute to a resource id, then reads the same attribute from that
        // style to get the theme's selectable background drawable.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray array = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attribute);
        Drawable selectableBackground = array.getDrawable(0);
        setBackground(selectableBackground);
    }
    
    public T getDescriptor() {
        return descriptor;
    }
    
    public void setOnRowChangedListener(RowActionListener listener) {
        this.listener = listener;
    }
}
