/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets one bar chart shows, and the bar width in x units. */
public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void setDrawValues(boolean enabled) {
        for (IBarDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public float getYMin() {
        // Worked out on every call, so later entry changes show at once; MPAndroidChart caches
        // these until notifyDataChanged.
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) min = Math.min(min, set.getYMin());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) max = Math.max(max, set.getYMax());
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) min = Math.min(min, set.getXMin());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) max = Math.max(max, set.getXMax());
        return max;
    }
}
