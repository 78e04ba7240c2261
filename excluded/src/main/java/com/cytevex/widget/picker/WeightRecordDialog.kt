/*
 * Shows a two-step bottom sheet where the user picks a body weight on integer, decimal and unit
 * wheels and a date on a calendar, then reports the choice to a WeightRecordListener. The init
 * block inflates the layout and calls setContentView, which clamps the starting weight, fills each
 * wheel from PickerValues and wires the unit, date and button listeners; the wheel fonts are
 * styled after that. The weight field holds pounds, because kilogram picks are multiplied by
 * 2.2046226218487757 when read back. Confirming reads the wheels, marks the dialog confirmed and
 * passes weight, unit and recordTime to the listener; any other dismissal reports onCancel.
 */
package com.cytevex.widget.picker

import app.support.unit.weight.convert.DpUtils
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.view.picker.style.PickerStyler
import common.weight.picker.values.format.text.helper.PickerValues
import common.widget.base.picker.FontRes
import common.widget.base.picker.LayoutRes
import common.widget.base.picker.RecordDateListener
import common.widget.base.picker.RecordSheetCallback
import common.widget.base.picker.RecordUnitValueListener
import common.widget.base.picker.StringRes2
import common.widget.base.picker.TouchBlocker
import common.widget.base.picker.ViewIds
import common.widget.base.picker.WeightRecordListener
import common.text.display.util.DisplayUtils

/**
 * weight is in pounds and may be raised during setup; weightRange bounds the integer wheel,
 * yearRange bounds the calendar's years, and initialUnit is copied into currentUnit in
 * setContentView.
 */
class WeightRecordDialog @JvmOverloads constructor(
    context: Context,
    var weight: Double = 50.0,
    private val initialUnit: Int = 1,
    val weightRange: IntRange = IntRange(20, 230),
    private val yearRange: IntRange = IntRange(1950, 2099)
) : WorkoutBottomSheetDialog(context) {

    private var listener: WeightRecordListener? = null
    /**
     * Set before dismiss() in onConfirm so that dismiss skips onCancel; it is never reset, so once
     * this instance is confirmed, later dismissals report nothing.
     */
    private var confirmed: Boolean = false

    /**
     * These property initializers sit above init, so they run before init calls setContentView;
     * moving one below init would overwrite what setContentView writes, such as currentUnit here.
     */
    var currentUnit = 1

    /**
     * Weight in the selected unit for the wheels; setContentView recomputes it from weight with
     * DpUtils.toDisplayWeight, so this first copy is replaced.
     */
    var displayWeight = weight

    /**
     * Epoch milliseconds at construction; this is the timestamp handed to onConfirm.
     */
    var recordTime = System.currentTimeMillis()

    /**
     * Assigned in setContentView; each wheel's value is an index into one of these arrays.
     */
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitValues: Array<String>

    init {
        val view = layoutInflater.inflate(LayoutRes.layout_weight_record_picker, null)
        setContentView(view)

        // Styling runs after setContentView because findViewById needs the inflated content; each
        // wheel gets applyNormalFont with 0 and applySelectedFont with 1.
        PickerStyler.applyNormalFont(
            context,
            FontRes.lato_regular,
            0,
            findViewById<NumberPickerView>(ViewIds.integerPicker1)
        )
        PickerStyler.applyNormalFont(
            context,
            FontRes.lato_regular,
            0,
            findViewById<NumberPickerView>(ViewIds.decimalPicker1)
        )
        PickerStyler.applyNormalFont(
            context,
            FontRes.lato_regular,
            0,
            findViewById<NumberPickerView>(ViewIds.unitPicker1)
        )

        PickerStyler.applySelectedFont(
            context,
            FontRes.lato_regular,
            1,
            findViewById<NumberPickerView>(ViewIds.integerPicker1)
        )
        PickerStyler.applySelectedFont(
            context,
            FontRes.lato_regular,
            1,
            findViewById<NumberPickerView>(ViewIds.decimalPicker1)
        )
        PickerStyler.applySelectedFont(
            context,
            FontRes.lato_regular,
            1,
            findViewById<NumberPickerView>(ViewIds.unitPicker1)
        )

    }


    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss(), so any dismiss() that onConfirm did not precede reports
        // onCancel, including the first negative button.
        if(!confirmed) listener?.onCancel()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // Set behaviour
        BottomSheetBehavior.from(view.parent as View).run {
            // The cast relies on super.setContentView having attached view to a parent View, so
            // this must follow that call.
            setBottomSheetCallback(RecordSheetCallback(this))
        }

        // currentUnit must be set first because both floors and every wheel below read it. In
        // kilogram mode weight (pounds) is converted by 0.45359237 before comparing with
        // weightRange.first; below it, weight becomes 44.09245243697551, which times 0.45359237 is
        // 20, the default lower bound. Example: 40 lb gives about 18.14 kg, under 20, so it is
        // raised.
        currentUnit = initialUnit

        // Check at least one value will show on screen.
        if (DpUtils.isKgUnit(currentUnit) && weight * 0.45359237 < weightRange.first) weight =
            44.09245243697551
        // In pound mode the floor is a fixed 44.0, independent of weightRange.
        if (DpUtils.isLbUnit(currentUnit) && weight < 44.0) weight = 44.0

        // Update the display weight depending on weight
        displayWeight = DpUtils.toDisplayWeight(weight, currentUnit)

        // Set the values for integer picker.
        integerValues = PickerValues.buildIntegerValues(
            weightRange.first,
            weightRange.last,
            DpUtils.isKgUnit(currentUnit)
        )
        // maxValue is the last index of integerValues, and the start index is the entry matching
        // the integer part of displayWeight, found by DisplayUtils.indexOf.
        findViewById<NumberPickerView>(ViewIds.integerPicker1).run {
            displayedValues = integerValues
            maxValue = integerValues.size - 1
            minValue = 0
            value = DisplayUtils.indexOf(
                integerValues,
                PickerValues.integerPart(displayWeight)
            )
        }

        // Set the values for decimal picker
        decimalValues = PickerValues.buildDecimalValues()
        // Indices run 0 to 9, so decimalValues needs at least ten entries.
        findViewById<NumberPickerView>(ViewIds.decimalPicker1).run {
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
        // Two positions; the selected one is the entry equal to DpUtils.unitLabel(currentUnit).
        findViewById<NumberPickerView>(ViewIds.unitPicker1).run {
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
        // Attached only after the wheel's starting value is assigned; the listener receives this
        // dialog itself.
        findViewById<NumberPickerView>(ViewIds.unitPicker1).setOnValueChangedListener(RecordUnitValueListener(this))


        // Both year bounds are set before refresh(), and the date listener is attached last.
        findViewById<CalendarPickerView>(ViewIds.calendarPickerView).setYearStart(yearRange.first)
        findViewById<CalendarPickerView>(ViewIds.calendarPickerView).setYearEnd(yearRange.last)
        findViewById<CalendarPickerView>(ViewIds.calendarPickerView).refresh()
        findViewById<CalendarPickerView>(ViewIds.calendarPickerView)
            .setOnDateChangedListener(RecordDateListener(this))

        findViewById<LinearLayout>(ViewIds.picker_layout1).setOnTouchListener(TouchBlocker)



        // Initialize the buttons
        findViewById<TextView>(ViewIds.btnPositive1).setOnClickListener {
            // Both positive buttons, btnPositive1 and btnPositive2, end in onConfirm.
            onConfirm()
        }
        findViewById<TextView>(ViewIds.btnNegative1).setOnClickListener {
            // Closes at once; dismiss() then reports onCancel.
            dismiss()
        }

        findViewById<TextView>(ViewIds.btnNegative2).run {
            setOnClickListener {
            // Unlike btnNegative1, this closes by moving the sheet's behavior to STATE_HIDDEN with
            // dismissWithAnimation on, instead of calling dismiss() here.
            dismissWithAnimation = true
            val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }

        }

        findViewById<TextView>(ViewIds.btnPositive2).run {
            setOnClickListener {
                onConfirm()
            }

        }

        findViewById<TextView>(ViewIds.tvStep1).run {
            // Fills evaluation_step with "1" and "2"; tvStep2 below gets "2" and "2".
            text = this@WeightRecordDialog.context.getString(StringRes2.evaluation_step, "1", "2")
        }

        findViewById<TextView>(ViewIds.tvStep2).run {
            text = this@WeightRecordDialog.context.getString(StringRes2.evaluation_step, "2", "2")
        }


    }

    fun onChanged() {}

    /**
     * Read the choices from the integer and decimal pickers.
     */
    fun readWeightFromPickers() {
        val str = (findViewById<NumberPickerView>(ViewIds.integerPicker1).contentByCurrValue
                + findViewById<NumberPickerView>(
            ViewIds.decimalPicker1
        ).contentByCurrValue)
        weight =
            if (DpUtils.isKgUnit(currentUnit)) str.toDouble() * 2.2046226218487757
            else str.toDouble()
    }

    /**
     * The listener must be stored before show(), since dismiss and onConfirm read it; when it is
     * null they report nothing.
     */
    fun showWithListener(listener: WeightRecordListener) {
        this.listener = listener
        show()
    }

    /**
     * The wheels are read first so weight is current, and confirmed is set before dismiss() so
     * that no onCancel follows the onConfirm.
     */
    private fun onConfirm() {
        readWeightFromPickers()
        confirmed = true
        listener?.onConfirm(weight, currentUnit, recordTime)
        dismiss()
    }
}
