/*
 * Reacts to a new selection on a unit picker by storing the chosen unit on the host dialog and
 * rebuilding two pairs of integer and decimal pickers from it. The second pair is refilled from
 * host.range and positioned on goalLbs converted through q. Then unitPicker1 is driven to the new
 * index, and the first pair is refilled and positioned on weightKg converted the same way.
 * host.unit must be assigned first, because every later conversion and value list reads it.
 */
package app.iap.util

import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.J
import com.google.gson.internal.K
import com.google.gson.internal.P
import com.google.gson.internal.d0
import com.google.gson.internal.q
import com.cytevex.widget.picker.NumberPickerView
import format.decimalPartOf
import format.integerPartOf

class UnitPickerListener2(val host: WeightGoalDialog) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        host.unit = d0(host.unitValues[newVal])
        host.goalLbsRounded = q(host.goalLbs, host.unit)
        host.apply {
            val range = host.range
            integerValues2 = J(range.first, range.last, P(host.unit))
            findViewById<NumberPickerView>(R.id.integerPicker2).r(host.integerValues2)
            findViewById<NumberPickerView>(R.id.integerPicker2).apply {
                maxValue = integerValues2.size - 1
                // indexOf gives -1 when the integer part is missing from the rebuilt list, and
                // Math.max turns that into index 0, the first entry.
                value = Math.max(integerValues2.indexOf(integerPartOf(goalLbsRounded)), 0)
            }
            findViewById<NumberPickerView>(R.id.decimalPicker2).value = decimalValues.indexOf(decimalPartOf(goalLbsRounded))
        }

        val unitPicker = host.findViewById<NumberPickerView>(R.id.unitPicker1)
        unitPicker.u(unitPicker.value, newVal, false)
        host.currentValue = q(host.weightKg, host.unit)
        host.apply {
            val range = host.range
            integerValues = if (P(host.unit)) {
                K(range.first, range.last)
            } else {
                J(range.first, range.last, false)
            }
            findViewById<NumberPickerView>(R.id.integerPicker1).r(integerValues)
            findViewById<NumberPickerView>(R.id.integerPicker1).apply {
                maxValue = integerValues.size - 1
                value = Math.max(integerValues.indexOf(integerPartOf(currentValue)), 0)
            }
            findViewById<NumberPickerView>(R.id.decimalPicker1).value = decimalValues.indexOf(decimalPartOf(currentValue))
        }
    }
}
