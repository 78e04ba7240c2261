package common.widget.base.picker

import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.WeightSetDialog
import com.google.gson.internal.e_2
import format.decimalPartOf
import format.integerPartOf

/**
 * The weight sheet's unit wheel: keeps the weight the wheels show, switches the whole-number list
 * to the new unit and shows the same weight in it, held inside the list's ends.
 */
class SetUnitValueListener(private val dialog: WeightSetDialog) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        // Read the weight before the unit changes, so the wheels are read in the old unit.
        dialog.readWeightFromPickers()
        dialog.currentUnit = e_2.d0(dialog.unitValues[newVal])
        dialog.displayWeight = e_2.q(dialog.weight, dialog.currentUnit)
        // The whole-number list is rebuilt for the new unit, so the wheel's earlier indexes no
        // longer apply.
        dialog.integerValues = e_2.J(dialog.range.first, dialog.range.last, e_2.P(dialog.currentUnit))
        val integerPicker = dialog.findViewById<NumberPickerView>(R.id.integerPicker)!!
        integerPicker.r(dialog.integerValues)
        // maxValue must follow the new list size, or the wheel could point past the list's end.
        integerPicker.maxValue = dialog.integerValues.size - 1
        var whole = integerPartOf(dialog.displayWeight)
        var decimal = decimalPartOf(dialog.displayWeight)
        // A weight outside the new list snaps to its nearest end, with the matching end of the
        // decimal list.
        if (whole.toInt() > dialog.integerValues.last().toInt()) {
            whole = dialog.integerValues.last()
            decimal = dialog.decimalValues.last()
        } else if (whole.toInt() < dialog.integerValues.first().toInt()) {
            whole = dialog.integerValues.first()
            decimal = dialog.decimalValues.first()
        }
        integerPicker.value = dialog.integerValues.indexOf(whole)
        dialog.findViewById<NumberPickerView>(R.id.decimalPicker)!!.value = dialog.decimalValues.indexOf(decimal)
    }
}
