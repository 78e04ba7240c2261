/*
 * A tip row that shows an icon, a title and a like button for one TipData. The constructor picks a
 * layout, sets the theme's touch-feedback background, binds the child views and sends row taps to
 * TipItemClickListener and like-button taps to LikeClickListener. Both handlers read this view's
 * public item, listener and likeButton fields when a tap happens. setData must run before the like
 * button is tapped, because the like handler reads and changes the stored item.
 */
package app.explore.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.bumptech.glide.Glide;
import com.cylalor.likebutton.LikeButton;

import app.explore.data.TipData;
import app.image.CacheStrategy;

public class ExploreTipView extends RelativeLayout {
    public TipData item;
    public ImageView iconView;
    public TextView titleView;
    public LikeButton likeButton;
    public OnSubTipClickListener listener;

    public ExploreTipView(Context context) {
        super(context);
        int layoutRes = R.layout.explore_sub_tips_view;
        // When e_2.H().R(context) returns true, the _rtl layout replaces the default one.
        if (com.google.gson.internal.e_2.H().R(context)) {
            layoutRes = R.layout.explore_sub_tips_view_rtl;
        }
        LayoutInflater.from(context).inflate(layoutRes, this);

        TypedValue value = new TypedValue();
        // The attribute is resolved to a style resource id, and that style then supplies the
        // drawable.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(value.resourceId, new int[]{android.R.attr.selectableItemBackground});
        Drawable backgroundDrawable = attributes.getDrawable(0);
        setBackground(backgroundDrawable);

        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        likeButton = findViewById(R.id.prise_lbt);


        // The handlers read the listener when a tap happens, so a listener set later still gets
        // the events.
        setOnClickListener(new TipItemClickListener(this));
        likeButton.setOnClickListener(new LikeClickListener(this));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setData(TipData item) {
        // The item is kept by reference, so like taps change the caller's TipData object as well.
        this.item = item;
        TextView titleView = this.titleView;
        if (titleView != null) {
            String title = null;
            titleView.setText(title);
            if (!TextUtils.isEmpty(title) && title.contains("#") && title.length() >= 7) {
                try {
                    titleView.setTextColor(Color.parseColor(title));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TextUtils.isEmpty(null);
        }

        // Only a likeState of 1 shows as liked. Any other value shows as not liked.
        likeButton.setLiked(item.likeState == 1, false);
        Glide.d(getContext())
                .m(null)
                .e(CacheStrategy.DEFAULT)
                .i(R.drawable.explore_tips_sublist_item_placehoder)
                .b()
                .v(this.iconView);
    }

    /**
     * Passing null turns both reports off, because each handler checks for null before calling.
     */
    public void setOnSubTipClickListener(OnSubTipClickListener listener) {
        this.listener = listener;
    }

    /**
     * In the shown handlers, index is always -1, and liked is 1 for a like and 2 for an unlike.
     */
    public interface OnSubTipClickListener {
        void onClick(int index);

        void onLiked(int index, int liked);
    }
}
