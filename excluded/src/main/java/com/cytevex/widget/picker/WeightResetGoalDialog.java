/*
 * Weight picker dialog that keeps its parent's behaviour but inflates a reset-goal layout and
 * passes fixed construction values to it, including the range 20 to 230.
 */
package com.cytevex.widget.picker;

import android.content.Context;

import kotlin.ranges.IntRange;
import lib.widget.core.picker.LayoutRes;

public final class WeightResetGoalDialog extends WeightSetDialog {
	@Override
	public int getLayoutResId() {
		return LayoutRes.layout_weight_reset_goal_picker;
	}
	
	public WeightResetGoalDialog(Context context) {
		super(context, 50d, 1, new IntRange(20, 230));
	}
}
