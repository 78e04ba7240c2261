/*
 * Renders one settings group on a rounded background: an optional header, then one row view per
 * BaseRowItem, with optional thin dividers between rows. bind copies a GroupSettings into the
 * view's fields, and render, which must follow it, rebuilds all children from those fields. During
 * render, the group's text, padding and height defaults are written into each descriptor that
 * still holds its unset marker. Row views come from the group's factory or from createRow, and
 * each gets its descriptor's id for lookup by findDescriptor.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fitness.helper.FitnessHelper;

import coach.leap.fitness.home.workout.training.R;

import display.DensityUtils;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

import app.rows.ButtonRowDescriptor;
import app.rows.ButtonRowView;
import app.rows.GeneralRowItem;
import app.rows.GeneralRowView;
import app.rows.RowActionListener;
import app.rows.TextItem;
import app.rows.TextRowView;
import app.rows.ToggleItem;
import app.rows.ToggleRowView;

import java.util.ArrayList;

/**
 * this widget is used for rendering rows with the same title.
 */

public class GroupView extends RoundLinearLayout {

    public Context context;
    public ArrayList<BaseRowItem> rows;
    public boolean showDividers;
    /**
     * Pixel side padding for the header and for dividers whose margins are unset; it starts at 20
     * dp in init and is replaced by sidePaddingDp only when a header is rendered.
     */
    public int sidePadding;
    /**
     * Side padding in dp taken from the group's itemPadding; -1 or 0 keeps the 20 dp default.
     */
    public int sidePaddingDp = -1;
    public int headerPaddingBottom = 16;
    public RowActionListener listener;

    // header info
    public int titleRes;
    public int headerColor;
    public Typeface headerStyle;
    public int headerSize;

    public int backgroundRes;
    public int cornerRadius;
    /**
     * Color resource id for dividers; render replaces -1 with the default line color resource.
     */
    public int lineColor;

    /**
     * Divider margins in dp; a negative value makes the divider use sidePadding.
     */
    public int dividerMarginLeft = -1;
    public int dividerMarginRight = -1;

    public GroupSettings settings;

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Maps each built-in descriptor type to its row view; any other type yields null, which render
     * turns into an exception unless the group's factory made a view.
     */
    public final BaseRowView<BaseRowItem> createRow(BaseRowItem descriptor) {
        if (descriptor instanceof GeneralRowItem)
            return new GeneralRowView(context);
        else if (descriptor instanceof ToggleItem)
            return new ToggleRowView(context);
        else if (descriptor instanceof TextItem)
            return new TextRowView(context);
        else if (descriptor instanceof ButtonRowDescriptor)
            return new ButtonRowView(context);
        return null;
    }

    public BaseRowItem findDescriptor(int id) {
        BaseRowView<BaseRowItem> view = (BaseRowView<BaseRowItem>) findViewById(id);
        if (view != null)
            return view.getDescriptor();

        return null;
    }

    /**
     * Only copies values and stores the listener; nothing is drawn until render.
     */
    public void bind(GroupSettings settings, RowActionListener listener) {
        this.settings = settings;
        this.rows = settings.rows;
        this.titleRes = settings.titleRes;
        this.headerColor = settings.headerColor;
        this.headerSize = settings.headerSize;
        this.headerStyle = settings.headerStyle;
        this.showDividers = settings.showDividers;
        this.backgroundRes = settings.backgroundRes;
        this.cornerRadius = settings.cornerRadius;
        this.lineColor = settings.dividerColor;
        this.headerPaddingBottom = settings.headerPaddingBottom;
        this.sidePaddingDp = settings.itemPadding;
        this.dividerMarginLeft = settings.dividerMarginLeft;
        this.dividerMarginRight = settings.dividerMarginRight;
        this.listener = listener;
    }

    /**
     * These defaults hold until render, which resets the radius to the group's cornerRadius and
     * replaces the background when backgroundRes is set.
     */
    public final void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.setting_background_color);
        sidePadding = (int) (context.getResources().getDisplayMetrics().density * 20);
        setRadius(15);
    }

    public void render() {
        removeAllViews();
        // TextUtils.isEmpty(null) is true, so the header shows only when titleRes is a positive
        // resource id.
        boolean showHeader = titleRes > 0 || !TextUtils.isEmpty(null);
        if (showHeader) {
            LayoutInflater.from(context).inflate(R.layout.widget_group_header, this);
            TextView tv = findViewById(R.id.tv_group_header);
            if (FitnessHelper.isRtlLanguage(context)) {
                tv.setGravity(Gravity.RIGHT);
            }
            // headerColor is a color resource id; -1 or 0 keeps the layout's text color.
            if (headerColor > 0)
                tv.setTextColor(getResources().getColor(headerColor));
            if (headerSize > 0)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSize);
            if (headerStyle != null) {
                tv.setTypeface(headerStyle);
            }
            tv.setText(titleRes > 0 ? getResources().getString(titleRes) : null);
            // This override happens only inside the header branch, so a group without a header
            // keeps the 20 dp side padding for its dividers.
            if(sidePaddingDp > 0){
                sidePadding = DensityUtils.dpToPx(getContext(), sidePaddingDp);
            }
            tv.setPadding(sidePadding, DensityUtils.dpToPx(getContext(), 16), sidePadding, DensityUtils.dpToPx(getContext(), headerPaddingBottom));
        }

        // set background
        if (backgroundRes > 0)
            setBackgroundResource(backgroundRes);
        // Replaces the radius of 15 set in init, even with cornerRadius's default of 0.
        setRadius(cornerRadius);
        int divCount = rows == null ? 0 : rows.size();
        // The fallback is stored back into lineColor, so later renders reuse it.
        if (lineColor == -1)
            lineColor = R.color.default_line_color;
        int line = getResources().getColor(lineColor);

        if (divCount > 0) {
            for (int i = 0; i < divCount; i++) {
                BaseRowItem descriptor = rows.get(i);

                // some settings
                if (settings.titleSize > 0 && descriptor.titleTextSize == 0)
                    descriptor.titleTextSize = settings.titleSize;
                // Group colors are applied only when above 0 and only to descriptor values still
                // at -1; these writes change the descriptor objects held in the settings' row
                // list.
                if (settings.titleColor > 0 && descriptor.titleColor == -1)
                    descriptor.titleColor = settings.titleColor;
                if (settings.titleStyle != null && descriptor.titleTypeface == null)
                    descriptor.titleTypeface = settings.titleStyle;

                if (settings.subTitleSize > 0 && descriptor.subTitleSize == 0)
                    descriptor.subTitleSize = settings.subTitleSize;
                if (settings.subTitleColor > 0 && descriptor.subTitleColor == -1)
                    descriptor.subTitleColor = settings.subTitleColor;
                if (settings.subTitleStyle != null && descriptor.subTitleStyle == null)
                    descriptor.subTitleStyle = settings.subTitleStyle;

                if (settings.rightTextSize > 0 && descriptor.rightTextSize == 0)
                    descriptor.rightTextSize = settings.rightTextSize;
                if (settings.rightTextColor > 0 && descriptor.rightColor == -1)
                    descriptor.rightColor = settings.rightTextColor;
                if (settings.rightTextStyle != null && descriptor.rightTypeface == null)
                    descriptor.rightTypeface = settings.rightTextStyle;

                if (settings.itemPadding > 0 && descriptor.horizontalPadding == -1)
                    descriptor.horizontalPadding = settings.itemPadding;
                if (settings.itemHeight > 0 && descriptor.minHeight == -1)
                    descriptor.minHeight = settings.itemHeight;

                // check rowviewFactory
                BaseRowView<BaseRowItem> rowView = null;
                // A factory that returns null for a descriptor falls back to the built-in types,
                // so it only needs to handle custom descriptors.
                if (settings.rowViewFactory != null) {
                    rowView = settings.rowViewFactory.create(descriptor);
                    if (rowView == null)
                        rowView = createRow(descriptor);
                } else {
                    rowView = createRow(descriptor);
                }
                if (rowView == null) {
                    throw new IllegalArgumentException("you forget to initialize the right RowView with " +
                            descriptor.getClass().getSimpleName());
                }
                // The id makes the row reachable through findDescriptor and updateDescriptor; the
                // listener is attached before the descriptor is bound.
                rowView.setId(descriptor.id);
                rowView.setOnRowChangedListener(listener);
                rowView.bindDescriptor(descriptor);
                addView(rowView);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 0.5f));

                // Example at density 3: a left margin of -1 uses sidePadding, 60 px with the
                // default 20 dp, while 16 goes through dpToPx.
                int dpLeft = dividerMarginLeft;
                int dpRight = dividerMarginRight;
                // if left margin is invalid
                if(dpLeft < 0){
                    dpLeft = sidePadding;
                }else {
                    dpLeft = DensityUtils.dpToPx(getContext(), dpLeft);
                }

                // if right margin is invalid
                if(dpRight < 0){
                    dpRight = sidePadding;
                } else {
                    dpRight = DensityUtils.dpToPx(getContext(), dpRight);
                }

                params.leftMargin = dpLeft;
                params.rightMargin = dpRight;
                // A divider needs both the group's showDividers and the row's own showDivider and
                // never follows the last row, so n rows give at most n - 1 dividers, each 0.5 dp
                // high.
                if (showDividers && rows.get(i).showDivider && i != rows.size() - 1) {
                    View div = new View(context);
                    div.setBackgroundColor(line);
                    addView(div, params);
                }
            }
        }
    }
}
