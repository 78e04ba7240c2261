/*
 * A vertical container that turns a list of GroupSettings into stacked GroupView children. Callers
 * set container-wide text, divider and item defaults through the fields or setters, then call
 * buildGroups. For each group, buildGroups fills the unset values from those defaults, skips
 * groups marked hideInTablet on large screens, binds and renders a GroupView, and adds it with
 * dp-based margins. Rows can later be read or rebound by view id through findDescriptor and
 * updateDescriptor.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

import app.rows.RowActionListener;

import java.util.List;

public class ContainerView extends LinearLayout {
    public Context context;
    public List<GroupSettings> modules;

    public int headerColor = -1;
    /**
     * making the header with special typeface style
     */
    public Typeface headerStyle = null;
    public int headerSize;

    public int titleSize = 0;
    /**
     * Unlike headerColor this defaults to 0, which passes the >= 0 test in buildGroups, so a group
     * left at -1 receives 0; GroupView applies title colors only above 0, so that value then shows
     * no effect.
     */
    public int titleColor = 0;
    public Typeface titleStyle = null;

    public int subTitleSize = 0;
    public int subTitleColor = 0;
    public Typeface subTitleStyle = null;

    public int rightTextSize = 0;
    public int rightTextColor = 0;
    public Typeface rightTextStyle = null;

    public int dividerColor = -1;
    /**
     * Divider margins and item sizes are passed to groups only when greater than zero, so 0 and -1
     * both mean no default.
     */
    public int dividerMarginLeft = -1;
    public int dividerMarginRight = -1;

    public int itemPadding = -1;
    public int itemHeight = -1;

    public RowActionListener listener;

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returns the descriptor bound to the row view with this id, or null when no such view exists.
     * A view with this id that is not a BaseRowView throws ClassCastException.
     */
    public BaseRowItem findDescriptor(int id) {
        BaseRowView<BaseRowItem> view = (BaseRowView<BaseRowItem>) findViewById(id);
        if (view != null)
            return view.getDescriptor();

        return null;
    }

    /**
     * Rebuilds every child on each call. Defaults are written into the GroupSettings objects
     * themselves, so once a group has received a value, a later change to the container default no
     * longer reaches it on a rebuild.
     */
    public void buildGroups() {
        removeAllViews();
        // A missing or empty list hides the container; a non-empty list ends VISIBLE even when
        // every group was skipped on a tablet.
        if (modules == null || modules.size() <= 0) {
            this.setVisibility(GONE);
            return;
        }

        float density = context.getResources().getDisplayMetrics().density;
        // Tablet means a smallest screen width of 600 dp or more; only then are hideInTablet
        // groups left out.
        boolean tablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;

        for (int i = 0; i < modules.size(); i++) {
            GroupView cv = new GroupView(context);

            GroupSettings setting = modules.get(i);
            if (setting.hideInTablet && tablet)
                continue;

            // Each default is copied only while the group still holds its unset marker (0 for
            // sizes, -1 for colors and dimensions, null for typefaces), so a group's own value
            // always wins.
            if (headerSize > 0 && setting.headerSize == 0)
                setting.headerSize = headerSize;
            if (headerColor >= 0 && setting.headerColor == -1)
                setting.headerColor = headerColor;
            if (headerStyle != null && setting.headerStyle == null)
                setting.headerStyle = headerStyle;

            if (titleSize > 0 && setting.titleSize == 0)
                setting.titleSize = titleSize;
            if (titleColor >= 0 && setting.titleColor == -1)
                setting.titleColor = titleColor;
            if (titleStyle != null && setting.titleStyle == null)
                setting.titleStyle = titleStyle;

            if (subTitleSize > 0 && setting.subTitleSize == 0)
                setting.subTitleSize = subTitleSize;
            if (subTitleColor >= 0 && setting.subTitleColor == -1)
                setting.subTitleColor = subTitleColor;
            if (subTitleStyle != null && setting.subTitleStyle == null)
                setting.subTitleStyle = subTitleStyle;

            if (rightTextSize > 0 && setting.rightTextSize == 0)
                setting.rightTextSize = rightTextSize;
            if (rightTextColor >= 0 && setting.rightTextColor == -1)
                setting.rightTextColor = rightTextColor;
            if (rightTextStyle != null && setting.rightTextStyle == null)
                setting.rightTextStyle = rightTextStyle;

            if (dividerColor >= 0 && setting.dividerColor == -1)
                setting.dividerColor = dividerColor;

            if (itemHeight > 0 && setting.itemHeight == -1)
                setting.itemHeight = itemHeight;
            if (itemPadding > 0 && setting.itemPadding == -1)
                setting.itemPadding = itemPadding;

            if (dividerMarginRight > 0 && setting.dividerMarginRight == -1)
                setting.dividerMarginRight = dividerMarginRight;
            if (dividerMarginLeft > 0 && setting.dividerMarginLeft == -1)
                setting.dividerMarginLeft = dividerMarginLeft;

            // bind must come before render, because render reads the values that bind copied.
            cv.bind(setting, listener);
            cv.render();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The top gap is a fixed 10 dp, which is 20 px at density 2.0; it is 0 when
            // showTopMargin is false.
            if (modules.get(i).showTopMargin)
                params.topMargin = (int) (10 * density);
            else
                params.topMargin = 0;
            // marginBottom is in dp and is truncated after scaling, e.g. 3 dp at density 1.5 gives
            // 4.5, stored as 4 px.
            params.bottomMargin = (int) (setting.marginBottom * density);
            addView(cv, params);
        }

        setVisibility(VISIBLE);
    }

    /**
     * Rebinds the row view with this id to a new descriptor. An unknown id does nothing, and a
     * view that is not a BaseRowView throws ClassCastException.
     */
    public void updateDescriptor(int id, BaseRowItem descriptor) {
        BaseRowView<BaseRowItem> view = (BaseRowView<BaseRowItem>) findViewById(id);
        if (view != null)
            view.bindDescriptor(descriptor);
    }

    /**
     * This setter and those below only store a default; it reaches the groups on the next
     * buildGroups call.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerMarginLeft(int margin) {dividerMarginLeft = margin;}

    public void setDividerMarginRight(int margin) {dividerMarginRight = margin;}

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public void setHeaderSize(int headerSize) {
        this.headerSize = headerSize;
    }

    public void setHeaderStyle(Typeface headerStyle) {
        this.headerStyle = headerStyle;
    }

    public void setItemHeight(int dp) {itemHeight = dp;}

    public void setItemPadding(int dp) {itemPadding = dp;}

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public void setRightTextSize(int rightTextSize) {
        this.rightTextSize = rightTextSize;
    }

    public void setRightTextStyle(Typeface rightTextStyle) {
        this.rightTextStyle = rightTextStyle;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public void setSubTitleSize(int subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    public void setSubTitleStyle(Typeface subTitleStyle) {
        this.subTitleStyle = subTitleStyle;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleStyle(Typeface titleStyle) {
        this.titleStyle = titleStyle;
    }
}
