/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** A horizontal line at a value, such as the week's average. */
public class LimitLine {
    private final float mLimit;
    private String mLabel;
    private int mLineColor = 0xFFED5B5B;
    private float mLineWidth = 2f;
    private DashPathEffect mDashPathEffect;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        // Kept unclamped in dp; MPAndroidChart clamps it to 0.2 through 12 and converts it to
        // pixels.
        mLineWidth = width;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }
}
