/*
 * A list row that shows a cover icon, a title and a short text, which callers fill in through the
 * public fields. The constructor picks one of two layouts, gives the row the theme's
 * touch-feedback background and then binds the three child views, so those fields are only set
 * once construction ends.
 */
package app.explore.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.cylalor.explore.view.CoverView;

import app.iap.util.AppUtils;

public class ExploreSubListView extends RelativeLayout {
    public CoverView iconView;
    public TextView titleView;
    public TextView shortContentView;

    public ExploreSubListView(Context context) {
        super(context);
        // When e_2.H().R(context) returns true, the _rtl layout is used. Both layouts need
        // iv_icon, tv_title and tv_short_content, or the matching field is null.
        if (com.google.gson.internal.e_2.H().R(context)) {
            inflate(context, R.layout.explore_sub_list_view_rtl, this);
        } else {
            inflate(context, R.layout.explore_sub_list_view, this);
        }

        TypedValue value = new TypedValue();
        // The attribute is resolved to a style resource id first, and that style is then read for
        // the drawable at index 0.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                value.resourceId, new int[]{android.R.attr.selectableItemBackground});
        Drawable backgroundDrawable = attributes.getDrawable(0);
        setBackground(backgroundDrawable);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        shortContentView = findViewById(R.id.tv_short_content);
    }

    public void setIconSize(int sizeDp) {
        // Sizes of zero or less are ignored, and so is a missing icon view.
        if (sizeDp > 0 && iconView != null) {
            LayoutParams params = (LayoutParams) iconView.getLayoutParams();
            // The size is given in dp and converted to pixels, then used for both width and
            // height, so the icon stays square.
            int size = AppUtils.dipToPx(getContext(), sizeDp);
            params.width = size;
            params.height = size;
            iconView.setLayoutParams(params);
        }
    }
}
