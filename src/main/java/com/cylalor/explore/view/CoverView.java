/*
 * A card that shows a remote or local image with a colour-gradient layer and keeps both layers'
 * corners in step with the card's radius. The constructor reads the elevation dimension, clears
 * the radius, elevation and background, and then calls initViews, which subclasses override to
 * change the layer order. setRadius passes the radius to the image view and, whenever the radius
 * changes, rebuilds the gradient so that its corners match. setImage chooses between Glide and
 * ImageLoader based on a prefix on the URL.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import coach.leap.fitness.home.workout.training.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.explore.ExploreViewUtils;

import app.explore.ui.MaskedImageView;

import glide.image.ImageLoader;

public class CoverView extends CardView {

    public MaskedImageView imageView;
    public View gradientView;
    public boolean maxRadiusMode;

    /**
     * Kept so that setRadius can rebuild the gradient with new corner radii; it is stored even
     * when null.
     */
    public int[] gradientColors;
    /**
     * Elevation in pixels, truncated to an int, applied by setShowShadow.
     */
    public int baseElevation;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        baseElevation = (int) context.getResources().getDimension(R.dimen.explore_view_elevation);
        // This runs before initViews, so imageView and gradientColors are still null; the null
        // checks in setRadius and setGradient let this call pass.
        setRadius(0);
        setCardElevation(0);
        setCardBackgroundColor(Color.TRANSPARENT);
        initViews(context);
        setPreventCornerOverlap(false);
        setUseCompatPadding(false);
    }

    /**
     * IconView calls this after adding the gradient view, which reverses the layer order, because
     * later children draw on top.
     */
    public void addImageView(Context context) {
        imageView = new MaskedImageView(context);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    public void initViews(Context context) {
        // The image is added first and the gradient second, so the gradient draws over the image.
        addImageView(context);

        gradientView = new View(context);
        gradientView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(gradientView);
    }

    public void setGradient(int[] colors) {
        this.gradientColors = colors;
        if (colors != null && gradientView != null) {
            GradientDrawable gradientDrawable = ExploreViewUtils.createGradientDrawable(colors);
            if (gradientDrawable != null) {
                float radius = getRadius();
                // GradientDrawable takes an x and a y radius for each of the four corners, which
                // makes eight values.
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                gradientView.setBackground(gradientDrawable);
            }
        }
    }

    public void setImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl) || imageView == null) return;
        try {
            Context context = getContext();
            String realUrl = "";
            // Only a URL that starts with "encryption_" takes the second path; substring(11) drops
            // that 11-character prefix, so "encryption_abc" becomes "abc".
            if ((!TextUtils.isEmpty(imgUrl)) && imgUrl.indexOf("encryption_") == 0) {
                realUrl = imgUrl.substring(11, imgUrl.length());
            }

            RequestBuilder builder = TextUtils.isEmpty(realUrl) ? Glide.with(context).load(imgUrl)
                    : ImageLoader.load(context, com.google.gson.internal.g_2.l(realUrl) ? realUrl : realUrl.substring(realUrl.indexOf("file:///") + 8));
            ((RequestBuilder) builder.centerCrop()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置最大的圆角半径
     *
     * @param needMax 是否需要最大的圆角半径
     */
    public void setMaxRadius(boolean needMax) {
        maxRadiusMode = needMax;
        // Turning the mode off leaves the current radius unchanged.
        if (!maxRadiusMode) return;

        // Sizes are read from the layout params, so a zero or negative width or height (such as
        // MATCH_PARENT or WRAP_CONTENT) leaves the radius as it is; for example, 120 by 80 gives a
        // radius of 40.
        int width = getLayoutParams().width;
        int height = getLayoutParams().height;
        if (maxRadiusMode && width > 0 && height > 0) {
            setRadius(Math.min(width, height) / 2);
        }
    }

    @Override
    public void setRadius(float radius) {
        // The old radius is read before super.setRadius so the comparison can detect a change.
        float oldRadius = getRadius();
        super.setRadius(radius);
        if (imageView != null) imageView.setRadus(radius);

        if (oldRadius != radius) {
            setGradient(gradientColors);
        }

    }

    public void setShowShadow(boolean showShadow) {
        if (showShadow) {
            setCardElevation(baseElevation);
        } else {
            setCardElevation(0);
        }
    }

}
