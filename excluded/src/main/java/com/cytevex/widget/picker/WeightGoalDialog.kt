package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.common.weight.unit.ext.displayWeight
import app.common.weight.unit.ext.getUnitName
import app.common.weight.unit.ext.isImperialUnit
import app.common.weight.unit.ext.isMetricUnit
import app.common.weight.unit.ext.round
import app.picker.style.util.PickerStyler
import app.weight.picker.common.BottomSheetListener
import app.weight.picker.common.IntegerPickerListener
import app.weight.picker.common.PickerTouchListener
import app.weight.picker.common.R
import app.weight.picker.common.SecondUnitPickerListener
import app.weight.picker.common.UnitPickerListener
import app.weight.picker.common.WeightSelectionListener
import app.weight.picker.data.values.helper.util.PickerValues
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max

/**
 * Two-step bottom-sheet picker: step one picks a current weight, step two a goal weight seeded
 * from it. The range bounds the integer pickers, and the imperial clamp below compares it in
 * kilograms.
 */
class WeightGoalDialog @JvmOverloads constructor(
    context: Context,
    var weight: Double = 50.0,
    private var initialUnit: Int = 1,
    var range: IntRange = 20..230
) : WorkoutBottomSheetDialog(context) {

    private var unit = 1
    private var displayedWeight = weight
    private var convertedWeight = 0.0
    private var adjustedWeight = 0.0
    private var listener: WeightSelectionListener? = null

    private var confirmed = false

    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>

    private lateinit var integerValues2: Array<String>

    init {
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_weight_goal_picker, null)
        setContentView(bottomSheetView)

        PickerStyler.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker1))
        PickerStyler.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker1))
        PickerStyler.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker1))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.integerPicker1))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.decimalPicker1))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker1))
        PickerStyler.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker2))
        PickerStyler.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker2))
        PickerStyler.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker2))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.integerPicker2))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.decimalPicker2))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker2))
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.setBottomSheetCallback(BottomSheetListener(behavior))

        unit = initialUnit

        // For imperial units, a weight whose kilogram equivalent is below range.first is replaced
        // by that floor in pounds. The check uses the current range, while the replacement stays
        // fixed at 20 kg, so the two only agree while range starts at 20.
        if (unit.isImperialUnit() && weight * 0.45359237 < range.first) {
            // 20 kg expressed in pounds
            weight = 44.09245243697551
        }

        // Metric weights are raised to at least 44. For metric, weight is used as stored here, so
        // this floor is 44 kg and not the 20 kg floor used for imperial.
        if (unit.isMetricUnit()) {
            if (weight < 44) {
                weight = 44.0
            }
        }

        displayedWeight = weight.displayWeight(unit)
        integerValues = PickerValues.buildIntegerValues(range.first, range.last, unit.isImperialUnit())
        findViewById<NumberPickerView>(R.id.integerPicker1).apply {
            setDisplayedValues(integerValues)
            maxValue = integerValues.size - 1
            minValue = 0
            // indexOf returns -1 when the integer part is not among the built values, so max falls
            // back to the first entry and the picker never gets a negative index.
            value = max(integerValues.indexOf(PickerValues.integerPart(displayedWeight)), 0)
            setOnValueChangedListener(IntegerPickerListener)
        }

        decimalValues = PickerValues.decimalValues()
        findViewById<NumberPickerView>(R.id.decimalPicker1).apply {
            setDisplayedValues(decimalValues)
            maxValue = 9
            minValue = 0
            // Unlike the integer picker, this has no fallback. It relies on decimalPart always
            // yielding one of decimalValues.
            value = decimalValues.indexOf(PickerValues.decimalPart(displayedWeight))
        }

        unitValues = PickerValues.unitValues()
        findViewById<NumberPickerView>(R.id.unitPicker1).apply {
            setDisplayedValues(unitValues)
            maxValue = 1
            minValue = 0
            value = unitValues.indexOf(unit.getUnitName())
            setOnValueChangedListener(UnitPickerListener(this@WeightGoalDialog))
        }
        findViewById<LinearLayout>(R.id.picker_layout1).setOnTouchListener(PickerTouchListener)
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener {
            refreshPickers()
            findViewById<LinearLayout>(R.id.first_scroll)?.visibility = View.GONE
            findViewById<ScrollView>(R.id.second_scroll)?.visibility = View.VISIBLE
            findViewById<View>(R.id.elly)?.visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.btnNegative2).setOnClickListener {
            listener?.onCancel()
            // Marking the dialog confirmed before dismiss stops dismiss() from calling onCancel a
            // second time.
            confirmed = true
            dismiss()
        }

        findViewById<TextView>(R.id.btnPositive2).setOnClickListener { confirmSelection() }

        findViewById<TextView>(R.id.tvStep1).text = context.getString(R.string.evaluation_step, "1", "2")
        findViewById<TextView>(R.id.tvStep2).text = context.getString(R.string.evaluation_step, "2", "2")
    }

    /**
     * Any dismissal not made by confirm or the cancel button (swipe, back, outside tap) reports
     * onCancel exactly once.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    private fun readBackWeight() {
        val integer2 = findViewById<NumberPickerView>(R.id.integerPicker2).contentByCurrValue
        val decimal2 = findViewById<NumberPickerView>(R.id.decimalPicker2).contentByCurrValue
        // The integer and decimal strings are joined and parsed. This assumes the decimal entries
        // carry their own separator, for example "70" + ".5" gives 70.5. Imperial readings are
        // multiplied by the pounds-per-kilogram factor, for example 150.0 becomes about 330.7.
        convertedWeight = "$integer2$decimal2".toDouble().let { value ->
            if (unit.isImperialUnit()) value * 2.2046226218487757 else value
        }
    }

    private fun readFrontWeight() {
        val integer1 = findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue
        val decimal1 = findViewById<NumberPickerView>(R.id.decimalPicker1).contentByCurrValue
        weight = "$integer1$decimal1".toDouble().let { value ->
            if (unit.isImperialUnit()) value * 2.2046226218487757 else value
        }
    }

    /**
     * Setting the listener also shows the dialog, so callers do not call show() separately.
     */
    fun setListener(listener: WeightSelectionListener?) {
        this.listener = listener
        show()
    }

    private fun confirmSelection() {
        // Both steps are read again here so the reported values match what the pickers show at
        // confirmation, not what was seeded by refreshPickers.
        readFrontWeight()
        readBackWeight()
        listener?.onWeightSelected(
            weight.round(1),
            convertedWeight.round(1),
            unit
        )
        confirmed = true
        dismiss()
    }

    private fun refreshPickers() {
        readFrontWeight()
        displayedWeight = weight.displayWeight(unit)
        // The goal is seeded 5 kg below the step-one weight. For imperial, the subtraction is
        // applied before multiplying by the factor. For metric, 11.023… (5 kg in pounds) is
        // subtracted, for example 70.0 gives 58.98.
        convertedWeight = if (unit.isImperialUnit()) {
            (displayedWeight - 5.0) * 2.2046226218487757
        } else {
            // 5 kg expressed in pounds
            displayedWeight - 11.023113109243878
        }
        adjustedWeight = convertedWeight.displayWeight(unit)
        integerValues2 = PickerValues.buildIntegerValues(range.first, range.last, unit.isImperialUnit())
        findViewById<NumberPickerView>(R.id.integerPicker2).apply {
            val temdata = getDisplayedValues()
            // On the first pass the picker has no displayed values and needs setDisplayedValues.
            // Later passes, such as returning to step one and pressing next again, replace the
            // existing values with updateDisplayedValues.
            if (temdata == null || temdata.isEmpty()) {
                setDisplayedValues(integerValues2)
            } else {
                updateDisplayedValues(integerValues2)
            }
            maxValue = integerValues2.size - 1
            minValue = 0
            // If the seeded goal falls outside the range, indexOf returns -1 and the picker falls
            // back to the first entry, the minimum.
            value = max(
                integerValues2.indexOf(
                    PickerValues.integerPart(
                        adjustedWeight
                    )
                ), 0
            )
        }

        findViewById<NumberPickerView>(R.id.decimalPicker2).apply {
            setDisplayedValues(decimalValues)
            maxValue = 9
            minValue = 0
            value = decimalValues.indexOf(PickerValues.decimalPart(adjustedWeight))
        }

        findViewById<NumberPickerView>(R.id.unitPicker2).apply {
            setDisplayedValues(unitValues)
            maxValue = 1
            minValue = 0
            value = unitValues.indexOf(unit.getUnitName())
            setOnValueChangedListener(SecondUnitPickerListener(this@WeightGoalDialog))
        }
    }
}
