/*
 * A RecyclerView smooth scroller whose speed comes from one static factor shared by every
 * instance, and whose vertical snap preference is set when it is constructed.
 */
package com.zaldadex.adjustdifficult.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {
  public static float speedFactor;
  public int snapPreference;

  public AdjustLinearSmoothScroller(Context context, int orientation) {
    super(context);
    snapPreference = orientation;
  }

  @Override
  public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    // Gives milliseconds per pixel, so a factor of 160 at 320 dpi gives 0.5 ms per pixel.
    return speedFactor / displayMetrics.densityDpi;
  }

  @Override
  public int getVerticalSnapPreference() {
    return snapPreference;
  }

  // Leaves the action unchanged once the target view is laid out
  @Override
  public void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {}
}
