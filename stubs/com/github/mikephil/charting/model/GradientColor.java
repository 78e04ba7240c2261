/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.model;

/** A bar gradient; no data set here carries one. */
public class GradientColor {
    private int startColor;
    private int endColor;

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
