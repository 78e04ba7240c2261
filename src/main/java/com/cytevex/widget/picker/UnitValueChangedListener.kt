package com.cytevex.widget.picker

/**
 * The unit sheet's wheel: row 1 picks the imperial units (weight unit 0, lb), row 0 the metric ones
 * (weight unit 1, kg); the row's text is the setting the sheet reports.
 */
class UnitValueChangedListener(private val dialog: UnitSetDialog) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        // Row 1 gives unit 0 and every other row gives unit 1.
        dialog.setUnitType(if (newVal == 1) 0 else 1)
        dialog.unitSetting = picker.contentByCurrValue
    }
}
