/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's size and the content area inside its offsets. */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(left, top, width - right, height - bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (int) (x * 100f) / 100f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsY(float y) {
        y = (int) (y * 100f) / 100f;
        return mContentRect.top <= y && mContentRect.bottom >= y;
    }
}
