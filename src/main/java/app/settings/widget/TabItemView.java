package app.settings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import coach.leap.fitness.home.workout.training.R;

import textstyle.TypefacePolicy;

public class TabItemView extends FrameLayout {
    public Context context;
    public int iconRes;
    public int selectedIconRes;
    public int unselectedColor;
    public int selectedColor;
    public int unselectedFont;
    public int selectedFont;
    public int tabPosition = -1;
    public ImageView icon;
    public TextView label;
    public TextView badge;
    public View newArrivalDot;
    private static Typeface boldTypeface;


    public TabItemView(Context context, int iconRes, int selectedIconRes, int unselectedColor, int selectedColor, int unselectedFont, int selectedFont, CharSequence labelText, boolean newArrival) {
        super(context, null, 0);
        this.context = context;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.unselectedFont = unselectedFont;
        this.selectedFont = selectedFont;


        // Background
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable foreground = a.getDrawable(0);
        setBackgroundDrawable(foreground);
        a.recycle();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(rlp);

        // Icon
        icon = new ImageView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        icon.setImageResource(iconRes);
        icon.setLayoutParams(layoutParams);
        linearLayout.addView(icon);

        // Label text
        label = new TextView(context);
        label.setText(labelText);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        Typeface typeface = ResourcesCompat.getFont(getContext(), unselectedFont);
        if (TypefacePolicy.shouldUseCustomTypeface()) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        label.setTypeface(typeface);
        label.setTextColor(ContextCompat.getColor(context, unselectedColor));
        label.setLayoutParams(layoutParams1);
        linearLayout.addView(label);
        addView(linearLayout);

        // Unread count badge
        int bubbleHeight = dpToPx(context, 20);
        int padding = dpToPx(context, 5);
        badge = new TextView(context);
        badge.setBackgroundResource(coach.leap.fitness.home.workout.training.R.drawable.bg_msg_bubble);
        badge.setMinWidth(bubbleHeight);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(padding, 0, padding, 0);
        badge.setGravity(Gravity.CENTER);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bubbleHeight);
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.leftMargin = dpToPx(context, 17);
        layoutParams2.bottomMargin = dpToPx(context, 14);
        badge.setLayoutParams(layoutParams2);
        badge.setVisibility(View.GONE);
        addView(badge);

        // New arrival dot
        newArrivalDot = new View(context);
        newArrivalDot.setBackgroundResource(coach.leap.fitness.home.workout.training.R.drawable.bg_new_arrival);
        int newArrivalDotSize = dpToPx(context, 4);
        LayoutParams layoutParams3 = new LayoutParams(newArrivalDotSize, newArrivalDotSize);
        layoutParams3.gravity = Gravity.CENTER;
        layoutParams3.leftMargin = dpToPx(context, 9);
        layoutParams3.bottomMargin = dpToPx(context, 16);
        newArrivalDot.setLayoutParams(layoutParams3);
        newArrivalDot.setVisibility(newArrival ? View.VISIBLE : View.GONE);
        addView(newArrivalDot);
    }

    public final int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int position) {
        this.tabPosition = position;
        if (position == 0) {
            setSelected(true);
        }
    }

    public void setUnreadCount(int count) {
        if (count <= 0) {
            badge.setText(String.valueOf(0));
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            if (count > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(count));
            }
        }
    }

    public int getUnreadCount() {
        if (TextUtils.isEmpty(badge.getText())) {
            return 0;
        }

        if (badge.getText().toString().equals("99+")) {
            return 99;
        }

        int count = 0;
        try {
            count = Integer.valueOf(badge.getText().toString());
        } catch (Exception e) {
        }

        return count;
    }

    public void setNewArrival(boolean newArrival) {
        newArrivalDot.setVisibility(newArrival ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), selectedFont);
            if (TypefacePolicy.shouldUseCustomTypeface()) {
                // Load the system bold font once and cache it
                if (boldTypeface == null) {
                    try {
                        boldTypeface = Typeface.createFromFile("/system/fonts/Roboto-Bold.ttf");
                    } catch (Exception e) {
                        e.printStackTrace();
                        boldTypeface = Typeface.DEFAULT_BOLD;
                    }
                }
                typeface = boldTypeface;
            }
            icon.setImageResource(selectedIconRes);
            label.setTextColor(ContextCompat.getColor(context, selectedColor));
            label.setTypeface(typeface);
        } else {
            Typeface typeface = ResourcesCompat.getFont(getContext(), unselectedFont);
            if (TypefacePolicy.shouldUseCustomTypeface()) {
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            }
            icon.setImageResource(iconRes);
            label.setTextColor(ContextCompat.getColor(context, unselectedColor));
            label.setTypeface(typeface);
        }
    }
}
