/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Allocates a new point on every call; MPAndroidChart takes one from an object pool.
     */
    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }
}
