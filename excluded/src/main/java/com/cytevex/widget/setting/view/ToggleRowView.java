/*
 * Shows a settings row with an optional icon, a title, an optional subtitle and a switch, and
 * keeps the checked state in its descriptor. initViews inflates a left-to-right or right-to-left
 * layout and sets the default height, padding and centering. setData overrides those defaults from
 * the descriptor, styles the texts and syncs the switch. A click flips descriptor.checked, moves
 * the switch to match, and notifies the shared listener before the descriptor's own callback.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cytevex.widget.setting.base.BaseRowView;

import lib.ui.kit.view.picker.value.util.PickerValues;
import lib.widget.module.setting.RowIds;
import lib.widget.module.setting.RowLayouts;
import lib.widget.module.setting.row.ToggleRowDescriptor;

public class ToggleRowView extends BaseRowView<ToggleRowDescriptor> implements View.OnClickListener {


    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public SwitchCompat switchView;

    @Override
    public void initViews() {
        // The RTL check picks between two layouts, and the casts below expect both of them to
        // define the same ids.
        if (PickerValues.isRtl(context)) {
            LayoutInflater.from(context).inflate(RowLayouts.widget_toggle_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(RowLayouts.widget_toggle_row, this);
        }
        setSelectableBackground();
        // The defaults are 64 dp of height and 20 dp of side padding, converted to pixels. setData
        // replaces them only when the descriptor gives positive values.
        setMinimumHeight(PickerValues.dpToPx(getContext(), 64.0F));
        setPadding(PickerValues.dpToPx(getContext(), 20.0F), 0, PickerValues.dpToPx(getContext(), 20.0F), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        iconView = (ImageView) findViewById(RowIds.icon);
        titleView = (TextView) findViewById(RowIds.title);
        subTitleView = (TextView) findViewById(RowIds.sub_title);
        switchView = (SwitchCompat) findViewById(RowIds.switch_btn);

    }


    public ToggleRowView(Context context) {
        super(context);
    }

    public ToggleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(ToggleRowDescriptor descriptor) {
        this.descriptor = descriptor;
        if (descriptor != null) {
            // minHeight and padding are in dp. For example, a padding of 16 sets 16 dp on the left
            // and right and keeps top and bottom at 0.
            if (descriptor.minHeight > 0) {
                setMinimumHeight(PickerValues.dpToPx(getContext(), descriptor.minHeight));
            }
            if (descriptor.padding > 0) {
                setPadding(PickerValues.dpToPx(getContext(), descriptor.padding), 0, PickerValues.dpToPx(getContext(), descriptor.padding), 0);
            }
            // iconRes and subTitle are resource ids, so 0 means none and the view is set to GONE,
            // taking no space.
            if (descriptor.iconRes > 0) {
                iconView.setImageResource(descriptor.iconRes);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            titleView.setText(descriptor.title);

            if (descriptor.textSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.textSize);
            }
            // A negative textColor means no override, and any other value is read as a color
            // resource id.
            if (descriptor.textColor >= 0) {
                titleView.setTextColor(getResources().getColor(descriptor.textColor));
            }
            if (descriptor.typeface != null) {
                titleView.setTypeface(descriptor.typeface);
            }


            if (descriptor.subTitle > 0) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(descriptor.subTitle);

                if (descriptor.subTitleSize > 0) {
                    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleSize);
                }
                if (descriptor.subTitleColor >= 0) {
                    subTitleView.setTextColor(getResources().getColor(descriptor.subTitleColor));
                }
                if (descriptor.subTitleTypeface != null) {
                    subTitleView.setTypeface(descriptor.subTitleTypeface);
                }

            } else {
                subTitleView.setVisibility(View.GONE);
            }
            // The switch only mirrors descriptor.checked, and setting it here keeps a reused row
            // from showing a previous descriptor's state.
            setChecked(descriptor.checked);
            setOnClickListener(this);
        } else {
            // A null descriptor hides the whole row and registers no click listener.
            setVisibility(View.GONE);
        }
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    @Override
    public String getContent() {
        return String.valueOf(descriptor.checked);
    }

    @Override
    public void onClick(View v) {
        // The descriptor is updated first, so both callbacks below see the new value.
        descriptor.checked = !descriptor.checked;
        setChecked(descriptor.checked);
        if (listener != null) {
            // Reports the new checked value, after the flag and the switch are flipped.
            listener.onToggle(descriptor.id, descriptor.checked);
        }
        if (descriptor.clickListener != null) {
            descriptor.clickListener.onRowClick(descriptor);
        }
    }
}
