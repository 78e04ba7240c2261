/*
 * Weight picker dialog for the current weight. It supplies its own picker layout and lets bits of
 * mask replace the constructor arguments before they reach the superclass: weight 50.0, unit 1,
 * and a d_2 built from 20 and 230.
 */
package coach.leap.fitness.home.workout.training.view;

import android.content.Context;

import coach.leap.fitness.home.workout.training.R;

import com.cytevex.widget.picker.WeightSetDialog;

import l.i.d_2;

public final class CurrentWeightDialog extends WeightSetDialog {
    @Override
    public int getLayoutResId() {
        return R.layout.layout_current_weight_set_picker;
    }

    // Bits 2, 4 and 8 of mask replace weight, unit and range with their defaults
    public CurrentWeightDialog(Context context, double weight, int unit, d_2 intRange, int mask) {
        // For example, mask 6 sets bits 2 and 4, so weight becomes 50.0 and unit becomes 1, while
        // intRange passes through unchanged.
        super(context,
                (mask & 2) != 0 ? 50.0 : weight,
                (mask & 4) != 0 ? 1 : unit,
                (mask & 8) != 0 ? new d_2(20, 230) : intRange);
    }
}
