/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mShowMinLabel = true;

    public YAxis(AxisDependency axis) {
        mAxisDependency = axis;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public boolean getShowMinLabel() {
        return mShowMinLabel;
    }

    public void setShowMinLabel(boolean show) {
        mShowMinLabel = show;
    }
}
