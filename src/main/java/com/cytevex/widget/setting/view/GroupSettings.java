package com.cytevex.widget.setting.view;

import android.graphics.Typeface;

import coach.leap.fitness.home.workout.training.R;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

import java.util.ArrayList;

/**
 * Per-group configuration. Unset markers are -1 for colors, padding, height and divider margins, 0
 * for sizes, and null for typefaces, and ContainerView fills in defaults only for fields still at
 * these markers.
 */
public class GroupSettings {
    public ArrayList<BaseRowItem> rows;
    public int headerColor = -1;
    /**
     * making the header with special typeface style
     */
    public Typeface headerStyle = null;
    public int headerSize;
    public int titleRes;

    public int titleSize = 0;
    public int titleColor = -1;
    public Typeface titleStyle = null;

    public int subTitleSize = 0;
    public int subTitleColor = -1;
    public Typeface subTitleStyle = null;

    public int rightTextSize = 0;
    public int rightTextColor = -1;
    public Typeface rightTextStyle = null;

    public RowViewFactory rowViewFactory;
    /**
     * Background is a resource id, applied only when above 0.
     */
    public int backgroundRes = R.color.setting_background_color;
    public boolean showDividers = false;
    public int cornerRadius;
    public int dividerColor = -1;

    // if show top margin between two group rows
    public boolean showTopMargin = true;
    /** Space below the group in dp. */
    public int marginBottom = 0;
    /** The group is left out on tablets (smallest width 600dp or more). */
    public boolean hideInTablet = false;

    public int itemPadding = -1;
    public int itemHeight = -1;
    public int headerPaddingBottom = 16;

    public int dividerMarginLeft = -1;
    public int dividerMarginRight = -1;

    /**
     * Lets callers supply row views for custom descriptors. Returning null falls back to
     * GroupView.createRow.
     */
    public interface RowViewFactory {
        BaseRowView<BaseRowItem> create(BaseRowItem descriptor);
    }

    /**
     * Creates the row list on first use and returns this, so calls can be chained.
     */
    public GroupSettings addRow(BaseRowItem item) {
        if (rows == null)
            rows = new ArrayList<>();

        rows.add(item);
        return this;
    }
}
