/*
 * Binds a text row descriptor to a single-line row. initViews inflates the layout and finds the
 * title view. setData copies the text and optional styling onto it and registers the row as its
 * own click listener. onClick then passes clicks to the shared listener and to the descriptor's
 * own callback.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytevex.widget.setting.base.BaseRowView;

import lib.widget.module.setting.RowIds;
import lib.widget.module.setting.RowLayouts;
import lib.widget.module.setting.row.TextRowDescriptor;

public class TextRowView extends BaseRowView<TextRowDescriptor> implements View.OnClickListener {


    public TextView titleView;

    @Override
    public void initViews() {
        LayoutInflater.from(context).inflate(RowLayouts.widget_text_row, this);
        titleView = (TextView) findViewById(RowIds.text);
    }

    public TextRowView(Context context) {
        super(context);
    }

    public TextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(TextRowDescriptor descriptor) {
        this.descriptor = descriptor;
        if (descriptor != null) {
            titleView.setText(descriptor.text);

            // Size, color and typeface apply only when the descriptor sets them, so a textSize of
            // 0 or a negative textColor keeps the layout's style. textColor is a color resource
            // id, resolved through getResources.
            if (descriptor.textSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.textSize);
            }
            if (descriptor.textColor >= 0) {
                titleView.setTextColor(getResources().getColor(descriptor.textColor));
            }
            if (descriptor.typeface != null) {
                titleView.setTypeface(descriptor.typeface);
            }

            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The shared listener gets only the id, while the descriptor callback gets the descriptor
        // itself.
        if (listener != null) {
            listener.onRowClick(descriptor.id);
        }
        if (descriptor.clickListener != null) {
            descriptor.clickListener.onRowClick(descriptor);
        }
    }
}
