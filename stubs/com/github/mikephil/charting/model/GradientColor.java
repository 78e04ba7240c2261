/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.model;

/** A bar gradient; no data set here carries one. */
public class GradientColor {
}
