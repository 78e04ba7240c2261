/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four values per bar (left, top, right, bottom) in chart values, filled by feed. */
public class BarBuffer {
    public float[] buffer = new float[0];
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private boolean mInverted;
    private float mBarWidth = 1f;

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * mPhaseX);
        if (buffer.length != count * 4) buffer = new float[count * 4];
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            // Stacked entries get a single rectangle here; MPAndroidChart's feed gives each stack
            // value its own rectangle.
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * mPhaseY;
            float top = y >= 0 ? y : 0;
            float bottom = y <= 0 ? y : 0;
            if (mInverted) {
                float swap = top;
                top = bottom;
                bottom = swap;
            }
            buffer[i * 4] = e.getX() - half;
            buffer[i * 4 + 1] = top;
            buffer[i * 4 + 2] = e.getX() + half;
            buffer[i * 4 + 3] = bottom;
        }
    }
}
