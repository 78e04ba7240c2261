package com.cytevex.widget.picker

import app.support.unit.weight.convert.DpUtils
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.widget.base.picker.FontRes
import common.widget.base.picker.LayoutRes
import common.widget.base.picker.SetSheetCallback
import common.widget.base.picker.SetUnitValueListener
import common.widget.base.picker.ViewIds
import common.widget.base.picker.WeightSetListener
import common.text.display.util.DisplayUtils
import common.view.picker.style.PickerStyler
import common.weight.picker.values.format.text.helper.PickerValues

/**
 * Sheet for setting a body weight. The weight field is kept in pounds after a confirm.
 */
@Suppress("WeakerAccess")
/**
 * A dialog for setting body weight.
 */
open class WeightSetDialog @JvmOverloads constructor(
    context: Context,
    var weight: Double = 50.0,
    private val initialUnit: Int = 1,
    val range: IntRange = IntRange(20, 230)
) : WorkoutBottomSheetDialog(context) {

    private var listener: WeightSetListener? = null
    private var confirmed = false

    var currentUnit = 1

    var displayWeight = weight

    /**
     * setContentView runs from here. Because it is open and the layout comes from getLayoutResId,
     * a subclass override runs before the subclass's own fields are initialised.
     */
    init {
        val view = layoutInflater.inflate(getLayoutResId(), null)
        setContentView(view)

        PickerStyler.applyNormalFont(
            context,
            FontRes.lato_regular,
            0,
            findViewById<NumberPickerView>(ViewIds.integerPicker)
        )
        PickerStyler.applyNormalFont(
            context,
            FontRes.lato_regular,
            0,
            findViewById<NumberPickerView>(ViewIds.decimalPicker)
        )
        PickerStyler.applyNormalFont(
            context,
            FontRes.lato_regular,
            0,
            findViewById<NumberPickerView>(ViewIds.unitPicker)
        )

        PickerStyler.applySelectedFont(
            context,
            FontRes.lato_regular,
            1,
            findViewById<NumberPickerView>(ViewIds.integerPicker)
        )
        PickerStyler.applySelectedFont(
            context,
            FontRes.lato_regular,
            1,
            findViewById<NumberPickerView>(ViewIds.decimalPicker)
        )
        PickerStyler.applySelectedFont(
            context,
            FontRes.lato_regular,
            1,
            findViewById<NumberPickerView>(ViewIds.unitPicker)
        )

    }

    override fun dismiss() {
        super.dismiss()
        if(!confirmed) listener?.onCancel()
    }

    open fun getLayoutResId(): Int {
        return LayoutRes.layout_weight_set_picker
    }

    open override fun setContentView(view: View) {
        super.setContentView(view)

        // Set behaviour
        BottomSheetBehavior.from(view.parent as View).run {
            setBottomSheetCallback(SetSheetCallback(this))
        }

        currentUnit = initialUnit

        // Check at least one value will show on screen.
        if (DpUtils.isKgUnit(currentUnit) && weight * 0.45359237 < range.first) weight =
            44.09245243697551
        // The same lower clamp as the record dialog, applied so the range still contains a visible
        // value.
        if (DpUtils.isLbUnit(currentUnit) && weight < 44.0) weight = 44.0

        // Update the display weight depending on weight
        displayWeight = DpUtils.toDisplayWeight(weight, currentUnit)

        // Set the values for integer picker.
        integerValues = PickerValues.buildIntegerValues(
            range.first,
            range.last,
            DpUtils.isKgUnit(currentUnit)
        )
        findViewById<NumberPickerView>(ViewIds.integerPicker).run {
            displayedValues = integerValues
            maxValue = integerValues.size - 1
            minValue = 0
            // The picker value is an index into integerValues, found from the integer part of
            // displayWeight.
            value = DisplayUtils.indexOf(
                integerValues,
                PickerValues.integerPart(displayWeight)
            )
        }

        // Set the values for decimal picker
        decimalValues = PickerValues.buildDecimalValues()
        findViewById<NumberPickerView>(ViewIds.decimalPicker).run {
            displayedValues = decimalValues
            maxValue = 9
            minValue = 0
            value = DisplayUtils.indexOf(
                decimalValues,
                PickerValues.decimalPart(
                    displayWeight
                )
            )
        }

        // Set the values for unit picker
        unitValues = PickerValues.buildUnitValues()
        findViewById<NumberPickerView>(ViewIds.unitPicker).run {
            displayedValues = unitValues
            maxValue = 1
            minValue = 0
            value =
                DisplayUtils.indexOf(
                    unitValues,
                    DpUtils.unitLabel(
                        currentUnit
                    )
                )
        }

        findViewById<NumberPickerView>(ViewIds.unitPicker).setOnValueChangedListener(SetUnitValueListener(this))


        // Initialize the buttons
        findViewById<TextView>(ViewIds.btnPositive).setOnClickListener {
            onConfirm()
        }
        findViewById<TextView>(ViewIds.btnNegative).setOnClickListener {
            dismiss()
        }

    }


    /**
     * These are declared after init but assigned inside setContentView, which init calls. Having
     * no initialiser keeps those values from being overwritten.
     */
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitValues: Array<String>

    /**
     * Read the choices from the integer and decimal pickers.
     */
    fun readWeightFromPickers() {
        val str = (findViewById<NumberPickerView>(ViewIds.integerPicker).contentByCurrValue
                + findViewById<NumberPickerView>(
            ViewIds.decimalPicker
        ).contentByCurrValue)
        // A kg reading is converted to pounds here. For example, 60.0 × 2.2046226218487757 ≈
        // 132.28.
        weight =
            if (DpUtils.isKgUnit(currentUnit)) str.toDouble() * 2.2046226218487757
            else str.toDouble()
    }

    fun showWithListener(listener: WeightSetListener) {
        this.listener = listener
        show()
    }

    private fun onConfirm() {
        readWeightFromPickers()
        // The listener receives the weight rounded to one decimal place, while the weight field
        // itself keeps the unrounded value.
        listener?.onConfirm(DpUtils.round(weight, 1), currentUnit)
        // confirmed is set before dismiss so that a confirm does not also report onCancel.
        confirmed = true
        dismiss()
    }
}
