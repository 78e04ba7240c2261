/*
 * A clickable row that inflates a left-to-right or right-to-left layout into itself, takes the
 * theme's selectable background, and shows a SubTipData item's title, icon and like state. Taps on
 * the row and on the like button both go to one OnSubTipClickListener with the item id, and the
 * like tap also passes the stored likeState. Both handlers read data, so setData must have run
 * before the first tap reaches a listener.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cylalor.explore.R;
import com.cylalor.explore.model.SubTipData;
import com.cylalor.explore.text.SpanText;
import com.cylalor.explore.util.RtlHelper;
import com.cylalor.likebutton.LikeButton;

public class SubTipView extends RelativeLayout {
    public TextView titleView;
    public ImageView iconView;

    public SubTipData data;

    public OnSubTipClickListener clickListener;

    public SubTipView(Context context) {
        super(context);
        initView(context);
    }

    public SubTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. The layout is inflated with this view as parent, so its
     * children become this view's own children and setupViews can find them by id straight away.
     */
    public final void initView(Context context) {
        int resourceId = R.layout.explore_sub_tips_view;

        boolean isRtl = RtlHelper.getInstance().isRtl(context);
        if(isRtl){
            resourceId = R.layout.explore_sub_tips_view_rtl;
        }

        LayoutInflater.from(context).inflate(resourceId, this);
        setupViews();
    }

    public void setupViews(){
        int sdkInt = Build.VERSION.SDK_INT;
        TypedValue typedValue = new TypedValue();
        // Resolves selectableItemBackground to a resource id first, then reads that same attribute
        // through that id to get the drawable the theme supplies.
        getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray array = getContext().getTheme().obtainStyledAttributes(
                typedValue.resourceId, attribute);
        Drawable selectedDrawable = array.getDrawable(0);
        setBackground(selectedDrawable);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Assigns the like button field declared further down. It is set here during construction,
        // before setData or either click handler uses it.
        lb = findViewById(R.id.prise_lbt);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(data.id);
                }
            }
        });

        lb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Sends the likeState stored by the last setData; nothing in this view changes
                    // that value after a tap.
                    clickListener.onLiked(data.id,data.likeState);
                }
            }
        });
    }

    public void setData(SubTipData bean) {

        data = bean;

        String title = data.title;
        new SpanText(title).applyTo(titleView);
        // A likeState of 1 shows the button as liked; any other value shows it unliked.
        lb.setLiked(data.likeState == 1 ,false);

        // Glide loads imageUrl into the icon, shows the placeholder until the image arrives, and
        // caches the source data on disk.
        Glide.with(getContext())
                .load(data.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.explore_tips_sublist_item_placehoder)
                .d()
                .into(iconView);
    }

    public void setOnSubTipClickListener(OnSubTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public LikeButton lb;

    public interface OnSubTipClickListener {
        void onClick(int id);
        void onLiked(int id, int state);
    }

    public ImageView getIconView() {
        return iconView;
    }
}
