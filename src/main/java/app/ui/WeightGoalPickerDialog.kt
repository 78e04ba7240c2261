package app.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.gson.internal.e_2
import common.view.picker.style.PickerStyler
import app.settings.widget.SheetStateCallback as BottomSheetListener
import app.iap.util.BaseBottomSheetDialog
import app.iap.util.WeightRecordPicker.TouchLogger as PickerTouchListener
import coach.leap.fitness.home.workout.training.R
import app.iap.util.ResultCallback as WeightSelectionListener
import com.cytevex.widget.picker.NumberPickerView
import format.decimalPartOf
import format.integerPartOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max

/**
 * Two-step bottom-sheet picker: step one picks a current weight, step two a goal weight seeded
 * from it. The range bounds the integer pickers, and the imperial clamp below compares it in
 * kilograms.
 */
class WeightGoalPickerDialog @JvmOverloads constructor(
    context: Context,
    @JvmField var weightValue: Double = 50.0,
    private var initialUnit: Int = 1,
    @JvmField var weightRange: IntRange = 20..230
) : BaseBottomSheetDialog(context) {

    @JvmField var unit = 1
    @JvmField var displayWeight = weightValue
    @JvmField var goalWeight = 0.0
    @JvmField var maxWeight = 0.0
    @JvmField var dismissListener: WeightSelectionListener? = null

    @JvmField var confirmed = false

    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitValues: Array<String>

    lateinit var kgValues: Array<String>

    init {
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_weight_goal_picker, null)
        setContentView(bottomSheetView)

        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker1))
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker1))
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker1))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.integerPicker1))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.decimalPicker1))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker1))
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker2))
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker2))
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker2))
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

        // For imperial units, a weight whose kilogram equivalent is below weightRange.first is replaced
        // by that floor in pounds. The check uses the current range, while the replacement stays
        // fixed at 20 kg, so the two only agree while range starts at 20.
        if (e_2.P(unit) && weightValue * 0.45359237 < weightRange.first) {
            // 20 kg expressed in pounds
            weightValue = 44.09245243697551
        }

        // Metric weights are raised to at least 44. For metric, weight is used as stored here, so
        // this floor is 44 kg and not the 20 kg floor used for imperial.
        if (e_2.Q(unit)) {
            if (weightValue < 44) {
                weightValue = 44.0
            }
        }

        displayWeight = e_2.q(weightValue, unit)
        integerValues = e_2.J(weightRange.first, weightRange.last, e_2.P(unit))
        findViewById<NumberPickerView>(R.id.integerPicker1).apply {
            setDisplayedValues(integerValues)
            maxValue = integerValues.size - 1
            minValue = 0
            // indexOf returns -1 when the integer part is not among the built values, so max falls
            // back to the first entry and the picker never gets a negative index.
            value = max(integerValues.indexOf(integerPartOf(displayWeight)), 0)
            // The whole-number column's own listener object (its body is lost) holds no reference to the sheet.
            setOnValueChangedListener { _, _, _ -> }
        }

        decimalValues = e_2.B()
        findViewById<NumberPickerView>(R.id.decimalPicker1).apply {
            setDisplayedValues(decimalValues)
            maxValue = 9
            minValue = 0
            // Unlike the integer picker, this has no fallback. It relies on decimalPart always
            // yielding one of decimalValues.
            value = decimalValues.indexOf(decimalPartOf(displayWeight))
        }

        unitValues = e_2.L()
        findViewById<NumberPickerView>(R.id.unitPicker1).apply {
            setDisplayedValues(unitValues)
            maxValue = 1
            minValue = 0
            value = unitValues.indexOf(e_2.e0(unit))
            setOnValueChangedListener(PickerValueListener(this@WeightGoalPickerDialog, 0))
        }
        findViewById<LinearLayout>(R.id.picker_layout1).setOnTouchListener(PickerTouchListener)
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener {
            refreshPickers()
            findViewById<LinearLayout>(R.id.first_scroll)?.visibility = View.GONE
            findViewById<ScrollView>(R.id.second_scroll)?.visibility = View.VISIBLE
            findViewById<View>(R.id.elly)?.visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.btnNegative2).setOnClickListener {
            dismissListener?.onCancel()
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
            dismissListener?.onCancel()
        }
    }

    fun readGoalWeight() {
        val integer2 = findViewById<NumberPickerView>(R.id.integerPicker2).contentByCurrValue
        val decimal2 = findViewById<NumberPickerView>(R.id.decimalPicker2).contentByCurrValue
        // The integer and decimal strings are joined and parsed. This assumes the decimal entries
        // carry their own separator, for example "70" + ".5" gives 70.5. Imperial readings are
        // multiplied by the pounds-per-kilogram factor, for example 150.0 becomes about 330.7.
        goalWeight = "$integer2$decimal2".toDouble().let { value ->
            if (e_2.P(unit)) value * 2.2046226218487757 else value
        }
    }

    fun readWeight() {
        val integer1 = findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue
        val decimal1 = findViewById<NumberPickerView>(R.id.decimalPicker1).contentByCurrValue
        weightValue = "$integer1$decimal1".toDouble().let { value ->
            if (e_2.P(unit)) value * 2.2046226218487757 else value
        }
    }

    /**
     * Setting the listener also shows the dialog, so callers do not call show() separately.
     */
    fun setListener(listener: WeightSelectionListener?) {
        this.dismissListener = listener
        show()
    }

    private fun confirmSelection() {
        // Both steps are read again here so the reported values match what the pickers show at
        // confirmation, not what was seeded by refreshPickers.
        readWeight()
        readGoalWeight()
        dismissListener?.onConfirm(
            e_2.x(weightValue, 1),
            e_2.x(goalWeight, 1),
            unit
        )
        confirmed = true
        dismiss()
    }

    private fun refreshPickers() {
        readWeight()
        displayWeight = e_2.q(weightValue, unit)
        // The goal is seeded 5 kg below the step-one weight. For imperial, the subtraction is
        // applied before multiplying by the factor. For metric, 11.023… (5 kg in pounds) is
        // subtracted, for example 70.0 gives 58.98.
        goalWeight = if (e_2.P(unit)) {
            (displayWeight - 5.0) * 2.2046226218487757
        } else {
            // 5 kg expressed in pounds
            displayWeight - 11.023113109243878
        }
        maxWeight = e_2.q(goalWeight, unit)
        kgValues = e_2.J(weightRange.first, weightRange.last, e_2.P(unit))
        findViewById<NumberPickerView>(R.id.integerPicker2).apply {
            val temdata = getDisplayedValues()
            // On the first pass the picker has no displayed values and needs setDisplayedValues.
            // Later passes, such as returning to step one and pressing next again, replace the
            // existing values with updateDisplayedValues.
            if (temdata == null || temdata.isEmpty()) {
                setDisplayedValues(kgValues)
            } else {
                r(kgValues)
            }
            maxValue = kgValues.size - 1
            minValue = 0
            // If the seeded goal falls outside the range, indexOf returns -1 and the picker falls
            // back to the first entry, the minimum.
            value = max(
                kgValues.indexOf(
                    integerPartOf(
                        maxWeight
                    )
                ), 0
            )
        }

        findViewById<NumberPickerView>(R.id.decimalPicker2).apply {
            setDisplayedValues(decimalValues)
            maxValue = 9
            minValue = 0
            value = decimalValues.indexOf(decimalPartOf(maxWeight))
        }

        findViewById<NumberPickerView>(R.id.unitPicker2).apply {
            setDisplayedValues(unitValues)
            maxValue = 1
            minValue = 0
            value = unitValues.indexOf(e_2.e0(unit))
            setOnValueChangedListener(PickerValueListener(this@WeightGoalPickerDialog, 1))
        }
    }
}
