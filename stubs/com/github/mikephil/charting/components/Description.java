/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.components;

/** A text in the chart corner; the week charts set none. */
public class Description extends ComponentBase {
}
