/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels inside the content area. */
public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        // A zero range counts as 1 here; MPAndroidChart uses a scale of 0 instead.
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
    }

    private float pixelX(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return content.left + (x - mXMin) / mXRange * content.width();
    }

    private float pixelY(float y) {
        RectF content = mViewPortHandler.getContentRect();
        return content.bottom - (y - mYMin) / mYRange * content.height();
    }

    public float valueX(float pixelX) {
        RectF content = mViewPortHandler.getContentRect();
        return mXMin + (pixelX - content.left) / content.width() * mXRange;
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelX(pts[i]);
            pts[i + 1] = pixelY(pts[i + 1]);
        }
    }

    public void rectValueToPixel(RectF r) {
        r.set(pixelX(r.left), pixelY(r.top), pixelX(r.right), pixelY(r.bottom));
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(pixelX(x), pixelY(y));
    }
}
