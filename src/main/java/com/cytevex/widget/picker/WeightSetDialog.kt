/*
 * Shows a bottom sheet with integer, decimal and unit wheels for setting body weight and reports
 * the choice to a WeightSetListener. The init block inflates the layout returned by
 * getLayoutResId() and calls setContentView, which clamps the starting weight, fills the wheels
 * through e_2 and wires the unit listener and buttons; the fonts are styled after that. When read
 * back, the wheel number is multiplied by 2.2046226218487757 where e_2.P(currentUnit) holds, and
 * the listener receives weight.posDecimal(1). getLayoutResId and setContentView are open to
 * subclasses.
 */
package com.cytevex.widget.picker

import com.google.gson.internal.e_2
import com.google.gson.internal.posDecimal
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import coach.leap.fitness.home.workout.training.R.font as FontRes
import coach.leap.fitness.home.workout.training.R.layout as LayoutRes
import app.settings.widget.SheetStateCallback
import common.widget.base.picker.SetUnitValueListener
import coach.leap.fitness.home.workout.training.R.id as ViewIds
import common.widget.base.picker.WeightSetListener
import common.view.picker.style.PickerStyler
import format.decimalPartOf
import format.integerPartOf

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

    /**
     * Shared by showWithListener and speedListener; dismiss and onConfirm read it.
     */
    private var listener: WeightSetListener? = null

    /** The same listener under the name the guide's speed page sets it by. */
    var speedListener: WeightSetListener?
        get() = listener
        set(value) {
            listener = value
        }
    /**
     * Once true, dismiss skips onCancel; nothing resets it.
     */
    private var confirmed = false

    /**
     * Declared above init, so this initializer runs before setContentView writes initialUnit into
     * it.
     */
    var currentUnit = 1

    var displayWeight = weight

    init {
        // getLayoutResId() is open and called from init, so an override runs before the subclass's
        // own properties are initialized and must not read them.
        val view = layoutInflater.inflate(getLayoutResId(), null)
        setContentView(view)

        // Styled after setContentView, since findViewById needs the inflated content.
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
        // Runs after super.dismiss(); any dismissal without a prior confirm reports onCancel.
        if(!confirmed) listener?.onCancel()
    }

    open fun getLayoutResId(): Int {
        return LayoutRes.layout_weight_set_picker
    }

    /**
     * Called from init; an override that skips super leaves the wheels, unit listener and buttons
     * unset, since they are configured only in this body.
     */
    open override fun setContentView(view: View) {
        super.setContentView(view)

        // Set behaviour
        BottomSheetBehavior.from(view.parent as View).run {
            setBottomSheetCallback(SheetStateCallback(this))
        }

        // Set before the floors, which depend on it: where e_2.P(currentUnit) holds and weight ×
        // 0.45359237 is under range.first, weight becomes 44.09245243697551; where
        // e_2.Q(currentUnit) holds, anything under 44.0 becomes 44.0.
        currentUnit = initialUnit

        // Check at least one value will show on screen.
        if (e_2.P(currentUnit) && weight * 0.45359237 < range.first) weight =
            44.09245243697551
        if (e_2.Q(currentUnit) && weight < 44.0) weight = 44.0

        // Update the display weight depending on weight
        displayWeight = e_2.q(weight, currentUnit)

        // Set the values for integer picker.
        integerValues = e_2.J(
            range.first,
            range.last,
            e_2.P(currentUnit)
        )
        // value is the position of integerPartOf(displayWeight) in integerValues, so that text
        // must appear there for indexOf to return a real index rather than -1.
        findViewById<NumberPickerView>(ViewIds.integerPicker).run {
            displayedValues = integerValues
            maxValue = integerValues.size - 1
            minValue = 0
            value = integerValues.indexOf(integerPartOf(displayWeight)
            )
        }

        // Set the values for decimal picker
        decimalValues = e_2.B()
        // Indices run 0 to 9, so decimalValues needs at least ten entries.
        findViewById<NumberPickerView>(ViewIds.decimalPicker).run {
            displayedValues = decimalValues
            maxValue = 9
            minValue = 0
            value = decimalValues.indexOf(decimalPartOf(
                    displayWeight
                )
            )
        }

        // Set the values for unit picker
        unitValues = e_2.L()
        // Two positions; the selected one is the entry equal to e_2.e0(currentUnit).
        findViewById<NumberPickerView>(ViewIds.unitPicker).run {
            displayedValues = unitValues
            maxValue = 1
            minValue = 0
            value =
                unitValues.indexOf(e_2.e0(currentUnit
                    )
                )
        }

        // Attached after the starting value is set; the listener receives this dialog itself.
        findViewById<NumberPickerView>(ViewIds.unitPicker).setOnValueChangedListener(SetUnitValueListener(this))


        // Initialize the buttons
        findViewById<TextView>(ViewIds.btnPositive).setOnClickListener {
            onConfirm()
        }
        findViewById<TextView>(ViewIds.btnNegative).setOnClickListener {
            // Closes at once; dismiss() then reports onCancel.
            dismiss()
        }

    }


    /**
     * lateinit with no initializer, so their place after init does not matter; setContentView
     * assigns them during init.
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
        weight =
            if (e_2.P(currentUnit)) str.toDouble() * 2.2046226218487757
            else str.toDouble()
    }

    /**
     * The listener must be stored before show(), since dismiss and onConfirm read it.
     */
    fun showWithListener(listener: WeightSetListener) {
        this.listener = listener
        show()
    }

    private fun onConfirm() {
        readWeightFromPickers()
        // The weight field keeps the unprocessed value while the listener gets
        // weight.posDecimal(1); confirmed is set after this call but before dismiss(), which is
        // all dismiss needs to skip onCancel.
        listener?.onConfirm(weight.posDecimal(1), currentUnit)
        confirmed = true
        dismiss()
    }
}
