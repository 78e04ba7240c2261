/*
 * Subclasses WeightSetDialog only to supply its own layout resource. It passes weight, unit type
 * and an integer range straight through, with defaults of 50.0, 1 and 20..230.
 */
package app.ui

import android.content.Context
import com.cytevex.widget.picker.WeightSetDialog as WeightPickerDialog
import coach.leap.fitness.home.workout.training.R

/**
 *  选择当前体重的 Picker
 *
 */
class WeightSetPicker(context: Context,
                      weight: Double = 50.0,
                      unitType: Int = 1,
                      range: IntRange = IntRange(20, 230))
    : WeightPickerDialog(context, weight, unitType, range) {

    override fun getLayoutResId(): Int {
        return R.layout.layout_current_weight_set_picker
    }
}
