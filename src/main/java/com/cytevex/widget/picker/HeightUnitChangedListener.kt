package com.cytevex.widget.picker

import app.base.util.unit.convert.DpUtils
import app.iap.util.HeightPickerDialog
import coach.leap.fitness.home.workout.training.R
import com.base.ui.picker.data.height.values.PickerValues
import com.google.gson.internal.e_2
import format.decimalPartOf
import format.integerPartOf
import unnamed.HeightPickerFormatters

/**
 * The height sheet's unit wheel (row 0 cm, row 1 ft · in): the height the other two wheels show
 * is shown again in the unit picked.
 */
class HeightUnitChangedListener(private val dialog: HeightPickerDialog) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        // The wheels are read before the unit changes, so their rows are still taken in the old
        // unit.
        dialog.readHeightFromPickers()
        dialog.unitIndex = if (newVal == 0) DpUtils.HEIGHT_UNIT_CM else DpUtils.HEIGHT_UNIT_FT_IN
        dialog.displayHeight = DpUtils.convertHeight(dialog.getHeightCm(), dialog.unitIndex)
        if (DpUtils.isFtIn(dialog.unitIndex) && dialog.displayHeight < 12) {
            // 12 in is 1 ft 0 in, the lowest height the feet wheel offers.
            dialog.displayHeight = 12.0
        }
        val range = dialog.getHeightRange()
        dialog.integerValues = PickerValues.buildIntegerValues(range.first, range.last, DpUtils.isCm(dialog.unitIndex))
        val integerPicker = dialog.findViewById<NumberPickerView>(R.id.integerPicker)!!
        val decimalPicker = dialog.findViewById<NumberPickerView>(R.id.decimalPicker)!!
        val whole: String
        val part: String
        if (DpUtils.isCm(dialog.unitIndex)) {
            dialog.decimalValues = e_2.B()
            whole = integerPartOf(dialog.displayHeight)
            part = decimalPartOf(dialog.displayHeight)
            integerPicker.setFormatter(null)
            decimalPicker.setFormatter(null)
        } else {
            dialog.decimalValues = PickerValues.buildInchValues()
            val ftIn = DpUtils.inchToFtIn(dialog.displayHeight)
            whole = ftIn.first.toString()
            // Inches are shown as whole numbers only, so the decimal part of the height is
            // dropped.
            part = integerPartOf(ftIn.second)
            integerPicker.setFormatter(HeightPickerFormatters.FEET)
            decimalPicker.setFormatter(HeightPickerFormatters.INCHES)
        }
        integerPicker.r(dialog.integerValues)
        // A value missing from the new rows gives -1 and falls back to the first row.
        integerPicker.value = maxOf(dialog.integerValues.indexOf(whole), 0)
        decimalPicker.r(dialog.decimalValues)
        decimalPicker.value = maxOf(dialog.decimalValues.indexOf(part), 0)
    }
}
