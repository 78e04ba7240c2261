/*
 * Settings row with a title, an optional icon and one clickable root area, built from
 * OneButtonRowData. initView inflates the layout into this view and bind fills it, finding
 * children through the lazily filled viewCache.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevex.widget.setting.base.BaseRowView;

import app.workout.core.framework.widget.OneButtonClickListener;
import app.workout.core.framework.widget.OneButtonRowData;
import app.workout.core.framework.Ids;
import app.workout.core.framework.Layouts;

import java.util.HashMap;

public final class OneButtonView extends BaseRowView<OneButtonRowData> implements View.OnClickListener {
    public HashMap viewCache;

    /**
     * Mask 6 drops both the attribute set and the style. Mask 4 keeps the attributes and resets
     * only the style.
     */
    public OneButtonView(Context paramContext) {
        this(paramContext, null, 0, 6);
    }

    public OneButtonView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0, 4);
    }

    public OneButtonView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    // Bit 2 of the mask drops the attribute set, bit 4 resets the style attribute to 0.
    public OneButtonView(Context paramContext, AttributeSet paramAttributeSet, int paramInt, int defaultMask) {
        super(paramContext, (defaultMask & 2) != 0 ? null : paramAttributeSet, (defaultMask & 4) != 0 ? 0 : paramInt);
    }

    @Override
    public void bind(final OneButtonRowData paramOneButtonRowData) {
        // Null data leaves the row untouched.
        if (paramOneButtonRowData != null) {
            TextView tv_title = (TextView) findCachedView(Ids.tv_title);

            tv_title.setText(paramOneButtonRowData.title);
            // An iconRes of 0 keeps whatever icon the layout defines.
            if (paramOneButtonRowData.iconRes > 0) {
                ImageView iv_icon = (ImageView) findCachedView(Ids.iv_icon);
                iv_icon.setImageResource(paramOneButtonRowData.iconRes);
            }
            ((ConstraintLayout) findCachedView(Ids.ly_root)).setOnClickListener(new OneButtonClickListener(paramOneButtonRowData));
            return;
        }
    }

    @Override
    public void initView() {
        // Gravity 16 is center vertical.
        LayoutInflater.from(this.mContext).inflate(Layouts.layout_setting_item_one_button, this);
        setGravity(16);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Caches each id's lookup. A null result is stored but retried on the next call, since get
     * returns null for it.
     */
    public View findCachedView(int nl) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(nl));
        if (view == null) {
            view = this.findViewById(nl);
            this.viewCache.put(Integer.valueOf(nl), view);
        }
        return view;
    }
}
