/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.List;

/** Entries sorted by x with their colours, flags and value range. */
public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected boolean mVisible = true;
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;
    protected ValueFormatter mValueFormatter = new ValueFormatter();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mEntries) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) return;
        calcMinMaxX(e);
        if (e.getY() < mYMin) mYMin = e.getY();
        if (e.getY() > mYMax) mYMax = e.getY();
    }

    protected void calcMinMaxX(T e) {
        if (e.getX() < mXMin) mXMin = e.getX();
        if (e.getX() > mXMax) mXMax = e.getX();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /** The entry whose x is closest to xValue; null when there are none. */
    public T getEntryForXValue(float xValue, float closestToY) {
        // Linear scan that ignores closestToY, so the list need not be sorted and the first of two
        // equally near entries wins; MPAndroidChart binary-searches sorted entries.
        T closest = null;
        for (T e : mEntries) {
            if (closest == null || Math.abs(e.getX() - xValue) < Math.abs(closest.getX() - xValue)) {
                closest = e;
            }
        }
        return closest;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor() {
        return mColors.get(0);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public GradientColor getGradientColor() {
        return null;
    }

    public List<GradientColor> getGradientColors() {
        return null;
    }

    public GradientColor getGradientColor(int index) {
        return null;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter == null ? new ValueFormatter() : formatter;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
