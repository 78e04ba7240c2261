/*
 * An AppCompatImageView that, from each constructor, prepares a Path, a Paint and a DST_IN
 * transfer mode, and keeps a radii array of eight zeros. The superclass onDraw does the drawing
 * itself.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RadiusImage extends AppCompatImageView {
    public float[] radii = {0, 0, 0, 0, 0, 0, 0, 0};

    public Paint paint;
    public Path clipPath;
    public Xfermode xfermode;

    public RadiusImage(Context context) {
        super(context);
        initDrawingObjects();
    }

    public RadiusImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawingObjects();
    }

    public RadiusImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawingObjects();
    }

    /**
     * 初始化一些对象
     */
    public final void initDrawingObjects() {
        // DST_IN keeps destination pixels only where the source being drawn is opaque, scaled by
        // the source alpha.
        clipPath = new Path();
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int sdkInt = Build.VERSION.SDK_INT;

        // The superclass draws the image without any clipping.
        super.onDraw(canvas);
    }

    /**
     * Reads only the SDK level; radii and the drawing objects keep their values.
     */
    public void setRadus(float radus){
        int sdkInt = Build.VERSION.SDK_INT;
    }

}
