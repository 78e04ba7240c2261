/*
 * General settings row that picks a layout variant at construction, then binds a title, optional
 * icon, subtitle and right-hand text or icon from a descriptor. Each optional part hides itself
 * when its descriptor fields are empty, so one layout serves rows with or without it. After every
 * layout pass the right-hand view's maximum width is recomputed from the row and icon widths.
 * Clicks go first to the row listener with the id, then to the descriptor's action listener.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytevex.widget.setting.base.BaseRowView;

import e.j.a.b.d.d.a.b_2;
import lib.widget.core.setting.RowIds;
import lib.widget.core.setting.RowLayouts;
import lib.widget.core.setting.row.NormalRowDescriptor;

/**
 * description: 常规行
 */
public class NormalRowView extends BaseRowView<NormalRowDescriptor> implements View.OnClickListener {
    public TextView metricsView;
    public TextView subTitleView;
    public TextView rightTextView;
    public ImageView iconView;
    
    public NormalRowView(Context context) {
        super(context);
    }
    
    public NormalRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NormalRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void initViews() {
        //应用声明支持 RTL 时直接使用默认布局
        final boolean supportsRtl = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL);
        // Without the flag, b_2.e(context) chooses the mirrored layout; in the other two cases the
        // default layout is used.
        if (supportsRtl) {
            LayoutInflater.from(context).inflate(RowLayouts.widget_general_row, this);
        } else if (b_2.e(context)) {
            LayoutInflater.from(context).inflate(RowLayouts.widget_general_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(RowLayouts.widget_general_row, this);
        }
        
        setSelectableBackground();
        // Base minimum height of 64 and horizontal padding of 20, both replaceable from the
        // descriptor.
        setMinimumHeight(b_2.a_8(getContext(), 64f));
        setPadding(b_2.a_8(getContext(), 20f), 0, b_2.a_8(getContext(), 20f), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        
        // These views are used below without null checks, so both layouts must define all four
        // ids.
        iconView = findViewById(RowIds.icon);
        metricsView = findViewById(RowIds.title);
        subTitleView = findViewById(RowIds.sub_title);
        rightTextView = findViewById(RowIds.tv_right);
    }
    
    @Override
    public void bindDescriptor(NormalRowDescriptor descriptor) {
        this.descriptor = descriptor;
        if (descriptor == null) {
            setVisibility(GONE);
            return;
        }
        
        // Only positive minHeight or paddingHorizontal values replace the defaults; zero keeps
        // them.
        if (descriptor.minHeight > 0) {
            setMinimumHeight(b_2.a_8(getContext(), descriptor.minHeight));
        }
        
        if (descriptor.paddingHorizontal > 0) {
            setPadding(b_2.a_8(getContext(), descriptor.paddingHorizontal), 0, b_2.a_8(getContext(), descriptor.paddingHorizontal), 0);
        }
        
        // The icon shows only for a positive resource id; otherwise it is GONE, so its width reads
        // as zero in onLayout.
        if (descriptor.iconRes > 0) {
            iconView.setImageResource(descriptor.iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        
        // A positive titleRes takes precedence over the title string.
        if (descriptor.titleRes > 0) {
            metricsView.setText(descriptor.titleRes);
        } else {
            metricsView.setText(descriptor.title);
        }
        if (descriptor.titleTextSize > 0) {
            metricsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleTextSize);
        }
        if (descriptor.titleTextColor >= 0) {
            metricsView.setTextColor(getResources().getColor(descriptor.titleTextColor));
        }
        if (descriptor.titleTypeface != null) {
            metricsView.setTypeface(descriptor.titleTypeface);
        }
        
        // Only null hides the subtitle; an empty string still leaves the view visible.
        if (descriptor.subTitle != null) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(descriptor.subTitle);
            if (descriptor.subTitleTextSize > 0) {
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleTextSize);
            }
            if (descriptor.subTitleTextColor >= 0) {
                subTitleView.setTextColor(getResources().getColor(descriptor.subTitleTextColor));
            }
            if (descriptor.subTitleTypeface != null) {
                subTitleView.setTypeface(descriptor.subTitleTypeface);
            }
        } else {
            subTitleView.setVisibility(GONE);
        }
        
        // Hidden only when there is neither text nor icon; an icon alone shows the view alongside
        // whatever rightText holds.
        if (TextUtils.isEmpty(descriptor.rightText) && descriptor.rightIconRes <= 0) {
            rightTextView.setVisibility(GONE);
        } else {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(descriptor.rightText);
            if (descriptor.rightIconRes > 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), descriptor.rightIconRes);
                // Relative placement puts the icon on the end side, which follows layout
                // direction.
                rightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                rightTextView.setCompoundDrawablePadding(b_2.a_8(getContext(), 4f));
            }
            if (descriptor.rightTextSize > 0) {
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.rightTextSize);
            }
            if (descriptor.rightTextColor >= 0) {
                rightTextView.setTextColor(getResources().getColor(descriptor.rightTextColor));
            }
            if (descriptor.rightTypeface != null) {
                rightTextView.setTypeface(descriptor.rightTypeface);
            }
        }
        
        setOnClickListener(this);
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Caps the right text at half of what remains after the icon and 70 converted units; for
        // example, width 1080, icon 60 and a converted 70 of 140 give (1080 - 60 - 140) / 2 = 440.
        float centerMaxWidth = (getWidth() - iconView.getWidth() - b_2.a_8(getContext(), 70f)) / 2f;
        rightTextView.setMaxWidth((int) centerMaxWidth);
    }
    
    @Override
    public void onClick(View v) {
        // Same order as the account row: the listener gets the id first, then the action listener
        // gets the descriptor.
        if (listener != null) {
            listener.onRowChanged(descriptor.id);
        }
        if (descriptor.actionListener != null) {
            descriptor.actionListener.onRowAction(descriptor);
        }
    }
}
