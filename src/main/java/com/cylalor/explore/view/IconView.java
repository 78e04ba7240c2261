/*
 * A CoverView whose initViews adds the gradient view first and the image view second, so the image
 * draws above the gradient.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconView extends CoverView {
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(Context context) {
        gradientView = new View(context);
        gradientView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(gradientView);
        addImageView(context);
    }
}
