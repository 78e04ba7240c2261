/*
 * Renders a GeneralRowItem as a row with an optional icon, a title, a hidden subtitle and an
 * optional right-side text with an end icon. initViews must run first: it inflates the layout,
 * applies the default size and padding, and looks up the child views that bindDescriptor fills
 * from the item. A click goes first to the row's listener with the item id, then to the item's own
 * rowClickListener. onLayout caps the right text's width based on the row and icon widths.
 */
package app.rows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import coach.leap.fitness.home.workout.training.R;

import app.fitness.helper.FitnessHelper;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

import display.DensityUtils;

public class GeneralRowView extends BaseRowView<BaseRowItem> implements View.OnClickListener {

    // Icon
    public ImageView iconView;
    // Title
    public TextView titleView;
    // Sub title
    public TextView subTitleView;
    // Right text with icon
    public TextView rightView;

    public GeneralRowView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The separate _rtl layout is inflated only when the app does not declare RTL support but
        // the device language is right-to-left; every other case uses the standard layout.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0) {
            // The system mirrors the layout itself when the app supports RTL
            LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
        } else if (FitnessHelper.isRtlLanguage(context)) {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
        }
        // setSelectableBackground runs before the defaults below, so these fixed sizes are applied after
        // whatever it sets.
        setSelectableBackground();
        // Defaults of 64dp minimum height and 20dp side padding; bindDescriptor replaces them only
        // when the item gives a positive value.
        setMinimumHeight(DensityUtils.dpToPx(getContext(), 64));
        setPadding(DensityUtils.dpToPx(getContext(), 20), 0, DensityUtils.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        rightView = findViewById(R.id.tv_right);
    }

    @Override
    public void bindDescriptor(BaseRowItem rowItem) {
        // The cast throws ClassCastException for any other BaseRowItem subclass. descriptor is
        // assigned before the null check, so binding null also clears what onClick later reads.
        GeneralRowItem _r = (GeneralRowItem)rowItem;
        descriptor = _r;
        if (_r != null) {

            // Layout
            if (_r.minHeight > 0) {
                // Values are in dp and converted on each bind; 0 or less keeps whatever the row
                // already had, including values from an earlier bind of the same view.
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
            if (_r.titleRes > 0) {
                titleView.setText(_r.titleRes);
            } else {
                titleView.setText(null);
            }
            if (_r.titleTextSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _r.titleTextSize);
            }
            // titleColor is used as a color resource id, so a negative value such as -1 keeps the
            // current color.
            if (_r.titleColor >= 0) {
                titleView.setTextColor(getResources().getColor(_r.titleColor));
            }
            if (_r.titleTypeface != null) {
                titleView.setTypeface(_r.titleTypeface);
            }

            // Sub title, hide it
            subTitleView.setVisibility(View.GONE);

            // Right text
            if (TextUtils.isEmpty(_r.rightText) && _r.rightIconRes <= 0) {
                // The right view shows when either part is present: text "5 min" with rightIconRes
                // 0 shows only the text, and empty text with an icon shows only the icon.
                rightView.setVisibility(View.GONE);
            } else {
                rightView.setVisibility(View.VISIBLE);
                rightView.setText(_r.rightText);
                if (_r.rightIconRes > 0) {
                    Drawable _d = ContextCompat.getDrawable(getContext(), _r.rightIconRes);
                    // The drawable goes in the end slot, so it sits right of the text in
                    // left-to-right layouts and left of it in right-to-left ones, with 4dp between
                    // them.
                    rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, _d, null);
                    rightView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 4));
                }
                if (_r.rightTextSize > 0) {
                    rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _r.rightTextSize);
                }
                if (_r.rightColor >= 0) {
                    rightView.setTextColor(getResources().getColor(_r.rightColor));
                }
                if (_r.rightTypeface != null) {
                    rightView.setTypeface(_r.rightTypeface);
                }
            }

            // Click event
            this.setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // 行点击回调
        if (listener != null) {
            // The listener receives the item's id field as its int argument.
            listener.onItemClick(((GeneralRowItem) descriptor).id);
        }
        // 行属性实现的点击回调
        if (((GeneralRowItem) descriptor).rowClickListener != null) {
            ((GeneralRowItem) descriptor).rowClickListener.onRowClick(descriptor);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 设置 rightView 的 MaxWidth
        float _rightViewMaxWidth = (getWidth() - iconView.getWidth()
                - DensityUtils.dpToPx(getContext(), 70f)) / 2f;
        // Example: a width of 1080px, an icon of 72px and 70dp at density 3 (210px) give (1080 -
        // 72 - 210) / 2 = 399px. The value is set only when it changes, because setting it
        // requests another layout pass.
        if (rightView.getMaxWidth() != (int)_rightViewMaxWidth)
            rightView.setMaxWidth((int)_rightViewMaxWidth);
    }
}
