/*
 * Renders a ToggleItem as a row with an optional icon, a title, a hidden subtitle and a switch
 * that mirrors the item's checked field. initViews picks a layout by language direction and sets
 * the same 64dp and 20dp defaults as GeneralRowView. bindDescriptor copies the item into the
 * views. A click on the row flips the stored state, updates the switch and reports the new state.
 */
package app.rows;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import coach.leap.fitness.home.workout.training.R;

import app.fitness.helper.FitnessHelper;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

import display.DensityUtils;

import java.util.Objects;

public class ToggleRowView extends BaseRowView<BaseRowItem> implements View.OnClickListener {

    // Icon
    public ImageView iconView;
    // Title
    public TextView titleView;
    // Sub title
    public TextView subTitleView;
    // Toggle switch
    public SwitchCompat toggleSwitch;

    public ToggleRowView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Unlike GeneralRowView, the app's RTL support flag is not checked: any right-to-left
        // language gets the _rtl layout.
        if (FitnessHelper.isRtlLanguage(context)) {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row, this);
        }
        setSelectableBackground();
        // Defaults that bindDescriptor overrides only for a positive minHeight or
        // horizontalPadding.
        setMinimumHeight(DensityUtils.dpToPx(getContext(), 64));
        setPadding(DensityUtils.dpToPx(getContext(), 20), 0, DensityUtils.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView =  findViewById(R.id.icon);
        titleView =  findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        toggleSwitch =  findViewById(R.id.switch_btn);
    }

    @Override
    public void bindDescriptor(BaseRowItem rowItem) {
        // titleRes is passed straight to setText, so it must name a real string resource; there is
        // no 0 check as in GeneralRowView. A null item hides the row and leaves descriptor null.
        ToggleItem _r = (ToggleItem)rowItem;
        descriptor = _r;
        if (_r != null) {

            // Layout
            if (_r.minHeight > 0) {
                setMinimumHeight(DensityUtils.dpToPx(getContext(), _r.minHeight));
            }
            if (_r.horizontalPadding > 0) {
                setPadding(DensityUtils.dpToPx(getContext(), _r.horizontalPadding), 0, DensityUtils.dpToPx(getContext(), _r.horizontalPadding), 0);
            }

            // Icon
            if (_r.iconRes > 0) {
                iconView.setImageResource(_r.iconRes);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // Title
            titleView.setText(_r.titleRes);
            if (_r.titleTextSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _r.titleTextSize);
            }
            // titleColor is a color resource id; a negative value keeps the current color.
            if (_r.titleColor >= 0) {
                titleView.setTextColor(getResources().getColor(_r.titleColor));
            }
            if (_r.titleTypeface != null) {
                titleView.setTypeface(_r.titleTypeface);
            }

            // Sub title, hide it
            subTitleView.setVisibility(View.GONE);

            // Switch
            toggleSwitch.setChecked(_r.checked);

            // Click event
            this.setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * A click flips the switch and reports the new state.
     */
    @Override
    public void onClick(View view) {
        ToggleItem toggle = (ToggleItem) descriptor;
        // Example: an item with checked false becomes true, the switch turns on, and the listener
        // receives onToggle(id, true) before the item's rowClickListener runs.
        toggle.checked = !toggle.checked;
        toggleSwitch.setChecked(toggle.checked);
        // 行点击回调
        if (listener != null) {
            listener.onToggle(toggle.id, toggle.checked);
        }
        // 行属性实现的点击回调
        if (((ToggleItem) descriptor).rowClickListener != null) {
            ((ToggleItem) descriptor).rowClickListener.onRowClick(descriptor);
        }
    }

    /**
     * Fails with a NullPointerException if no item is bound.
     */
    @Override
    public String getContent() {
        // Toggle content
        return String.valueOf(Objects.requireNonNull((ToggleItem) descriptor).checked);
    }
}
