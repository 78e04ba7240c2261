/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.components;

/** The chart's legend; the week charts turn it off and this chart draws none. */
public class Legend extends ComponentBase {
}
