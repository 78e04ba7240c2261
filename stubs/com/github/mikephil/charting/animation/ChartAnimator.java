/*
 * Stand-in for MPAndroidChart (not served by the registry): a small working bar chart with the
 * members the app's week charts call.
 */
package com.github.mikephil.charting.animation;

/** Animation phases; this chart draws without animation, so both stay 1. */
public class ChartAnimator {
    /**
     * Both phases are fixed at 1 here; in MPAndroidChart they change while an animation runs.
     */
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
