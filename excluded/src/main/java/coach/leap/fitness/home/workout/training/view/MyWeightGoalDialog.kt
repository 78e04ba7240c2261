/*
 * Runs a two-step bottom-sheet picker that asks first for a current weight and then for a goal
 * weight, each on integer, decimal and unit wheels, and reports both to a WeightSelectionListener.
 * The init block assigns weightRange and then calls the overridden setContentView, which builds
 * step one. Step one's positive button reads the current weight and fills step two's wheels with a
 * suggested goal. Step two's positive button reads both steps and reports them. Weights are held
 * internally in lbs and converted at 2.2046226218487757 lbs per kg, and the confirmed flag decides
 * whether dismiss reports a cancel.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fitness.home.workout.training.ui.view.BottomSheetStateCallback
import app.fitness.home.workout.training.ui.view.CurrentUnitPickerListener
import app.fitness.home.workout.training.ui.view.IntegerPickerValueListener
import app.fitness.home.workout.training.ui.view.PickerLayoutTouchListener
import app.fitness.home.workout.training.ui.view.TargetUnitPickerListener
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import core.common.util.weight.units.DpUtils
import shared.display.array.utils.DisplayUtils
import shared.gesture.touch.tracking.TouchRecorder
import shared.listener.weight.callback.WeightSelectionListener
import shared.picker.style.font.PickerStyler
import shared.weight.values.picker.data.build.helpers.PickerValues

/**
 * unitSystem is copied into unitType when the content is set, and weightRange bounds the integer
 * wheels of both steps.
 */
class MyWeightGoalDialog @JvmOverloads constructor(
    context: Context,
    currentWeight: Double = 50.0,
    private var unitSystem: Int = 1,
    weightRange: IntRange = 20..230,
) : WorkoutBottomSheetDialog(context) {
    // Stored in lbs, whatever unit the pickers show
    var currentWeight = currentWeight
        private set
    val weightRange: IntRange
    /**
     * Set from unitSystem in setContentView. Every kg/lbs branch and wheel conversion below reads
     * this value.
     */
    private var unitType = 1
    private var callback: WeightSelectionListener? = null
    private lateinit var integerValues: Array<String>
    private lateinit var integerValues2: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>
    /**
     * The current weight in the active unit. Its integer and decimal parts choose the step-one
     * wheel positions.
     */
    private var currentDisplayWeight = 0.0
    private var targetDisplayWeight = 0.0
    private var targetWeight  = 0.0
    /**
     * A snapshot of TouchRecorder taken once in setContentView. Comparing the two values picks the
     * sign of the suggested goal offset.
     */
    private var touchStartY = 0f
    private var touchEndY = 0f
    /**
     * Set just before each deliberate dismiss, so that dismiss does not report onCancel for it.
     */
    private var confirmed = false


    init {
        // This assignment must come before setContentView, which reads weightRange to build the
        // integer wheel.
        this.weightRange = weightRange
        currentDisplayWeight = currentWeight
        setContentView(layoutInflater.inflate(R.layout.layout_weight_goal_picker, null))
        // Each wheel of both steps gets a regular typeface with style 0 for normal items and style
        // 1 for the selected item.
        PickerStyler.applyNormalTypeface(context, R.font.lato_regular, 0, findViewById(R.id.integerPicker1))
        PickerStyler.applyNormalTypeface(context, R.font.lato_regular, 0, findViewById(R.id.decimalPicker1))
        PickerStyler.applyNormalTypeface(context, R.font.lato_regular, 0, findViewById(R.id.unitPicker1))
        PickerStyler.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById(R.id.integerPicker1))
        PickerStyler.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById(R.id.decimalPicker1))
        PickerStyler.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById(R.id.unitPicker1))

        PickerStyler.applyNormalTypeface(context, R.font.lato_regular, 0, findViewById(R.id.integerPicker2))
        PickerStyler.applyNormalTypeface(context, R.font.lato_regular, 0, findViewById(R.id.decimalPicker2))
        PickerStyler.applyNormalTypeface(context, R.font.lato_regular, 0, findViewById(R.id.unitPicker2))
        PickerStyler.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById(R.id.integerPicker2))
        PickerStyler.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById(R.id.decimalPicker2))
        PickerStyler.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById(R.id.unitPicker2))
    }

    /**
     * A swipe or an outside tap reaches here with confirmed still false, so it reports a cancel.
     * The confirm and negative buttons set the flag first.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            callback?.onCancel()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        (view.parent as View).let {
            // The inflated layout's parent is treated as the bottom sheet container, and
            // BottomSheetStateCallback is attached to its behavior.
            val behavior = BottomSheetBehavior.from(it)
            behavior.setBottomSheetCallback(BottomSheetStateCallback(behavior))
        }
        touchStartY = TouchRecorder.startY()
        touchEndY = TouchRecorder.endY()
        unitType = unitSystem
        // A kg user whose weight, converted at 0.45359237 kg per lb, falls below weightRange.first
        // is reset to a fixed lbs value. A lbs user under 44 is raised to 44. For example, 30 lbs
        // in kg mode is about 13.6 kg, which is below 20, so it is replaced.
        if (DpUtils.isKg(unitType) && this.currentWeight * 0.45359237 < this.weightRange.first) {
            currentWeight = 44.09245243697551
        }
        if (DpUtils.isLbs(unitType) && this.currentWeight < 44) {
            currentWeight = 44.0
        }

        currentDisplayWeight = DpUtils.toUnitWeight(currentWeight, unitType)
        // Initialize Integer Picker
        integerValues = PickerValues.buildIntegerValues(weightRange.first, weightRange.last, DpUtils.isKg(unitType))
        findViewById<NumberPickerView>(R.id.integerPicker1).apply {
            setDisplayedValues(integerValues)
            maxValue = integerValues.size - 1
            minValue = 0
            // If the integer part is not among the wheel's values, the negative index is clamped
            // to the first entry.
            value = Math.max(DisplayUtils.indexOf(integerValues, PickerValues.integerPart(currentDisplayWeight)), 0)
            setOnValueChangedListener(IntegerPickerValueListener.INSTANCE)
        }
        decimalValues = PickerValues.buildDecimalValues()
        // Initialize Decimal Picker
        findViewById<NumberPickerView>(R.id.decimalPicker1).apply {
            setDisplayedValues(decimalValues)
            // The index range is fixed at 0..9 for the decimal digits. The unit wheel below is
            // fixed at 0..1 for its two labels.
            maxValue = 9
            minValue = 0
            value = DisplayUtils.indexOf(decimalValues, PickerValues.decimalPart(currentDisplayWeight))
        }
        unitValues = PickerValues.buildUnitValues()
        // Initialize Unit Picker
        findViewById<NumberPickerView>(R.id.unitPicker1).apply {
            setDisplayedValues(unitValues)
            maxValue = 1
            minValue = 0
            value = DisplayUtils.indexOf(unitValues, DpUtils.unitLabel(unitType))
            setOnValueChangedListener(CurrentUnitPickerListener(this@MyWeightGoalDialog))
        }
        findViewById<LinearLayout>(R.id.picker_layout1).setOnTouchListener(PickerLayoutTouchListener.INSTANCE)
        // Step one's positive button moves to step two. The negative button, wired just below,
        // belongs to step two and cancels.
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener { onNextClick() }

        findViewById<TextView>(R.id.btnNegative2).setOnClickListener { onBackClick() }

        findViewById<TextView>(R.id.btnPositive2).setOnClickListener { onConfirmClick() }
        findViewById<TextView>(R.id.tvStep1).setText(
            context.getString(
                R.string.evaluation_step,
                "1" ,
                "2"
            )
        )
        findViewById<TextView>(R.id.tvStep2).setText(
            context.getString(
                R.string.evaluation_step,
                "2",
                "2"
            )
        )

    }

    /**
     * The callback must be set here before showing the dialog. Otherwise confirm and cancel are
     * silently dropped.
     */
    fun showWithCallback(callback: WeightSelectionListener) {
        this.callback = callback
        show()
    }

    private fun readTargetWeight() {
        // The integer and decimal wheels' current contents are combined and parsed, and in kg the
        // result is multiplied into lbs. For example, 72.5 kg becomes about 159.84 lbs.
        targetWeight = if (DpUtils.isKg(unitType)) {
            (findViewById<NumberPickerView>(R.id.integerPicker2).contentByCurrValue +
                    findViewById<NumberPickerView>(R.id.decimalPicker2).contentByCurrValue).toDouble() * 2.2046226218487757
        } else {
            (findViewById<NumberPickerView>(R.id.integerPicker2).contentByCurrValue +
                    findViewById<NumberPickerView>(R.id.decimalPicker2).contentByCurrValue).toDouble()
        }
    }

    private fun readCurrentWeight() {
        // This mirrors readTargetWeight for the step-one wheels. It overwrites currentWeight, so
        // it picks up any edit made since setContentView.
        currentWeight = if (DpUtils.isKg(unitType)) {
            (findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue +
                    findViewById<NumberPickerView>(R.id.decimalPicker1).contentByCurrValue).toDouble() * 2.2046226218487757
        } else {
            (findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue +
                    findViewById<NumberPickerView>(R.id.decimalPicker1).contentByCurrValue).toDouble()
        }
    }

    private fun onNextClick() {
        readCurrentWeight();
        // Suggested goal starts 5 units above or below the current weight
        val roundTargetWeight = if (touchEndY > touchStartY) 5f else -5f
        currentDisplayWeight = DpUtils.toUnitWeight(currentWeight, unitType)
        // In kg, 5 is added in kg before converting to lbs: 70 kg gives 75 × 2.2046… ≈ 165.35. In
        // lbs, 5 × 2.2046… ≈ 11.02 is added to the displayed value: 150 gives about 161.02.
        targetWeight =if(DpUtils.isKg(unitType)) {(currentDisplayWeight + roundTargetWeight) * 2.2046226218487757} else currentDisplayWeight + (roundTargetWeight * 2.2046226218487757);
        targetDisplayWeight = DpUtils.toUnitWeight(targetWeight, unitType)
        val values = PickerValues.buildIntegerValues(
            weightRange.start, weightRange.endInclusive, DpUtils.isKg(unitType)
        )
        this.integerValues2 = values
        // On the first visit to step two the wheel has no values and receives them directly. Later
        // visits go through the picker's a method with the same array.
        if (findViewById<NumberPickerView>(R.id.integerPicker2).displayedValues.isNullOrEmpty()) {
            findViewById<NumberPickerView>(R.id.integerPicker2).displayedValues = values
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker2).a(values)
        }

        findViewById<NumberPickerView>(R.id.integerPicker2).apply {
            maxValue = this@MyWeightGoalDialog.integerValues2.size - 1
            minValue = 0
            // As in step one, a goal whose integer part is outside the wheel falls back to index
            // 0.
            value = kotlin.math.max(
                DisplayUtils.indexOf(
                    this@MyWeightGoalDialog.integerValues2,
                    PickerValues.integerPart(targetDisplayWeight)
                ), 0
            )
        }
        findViewById<NumberPickerView>(R.id.decimalPicker2).apply {
            displayedValues = decimalValues
            maxValue = 9
            minValue = 0
            value = DisplayUtils.indexOf(
                decimalValues,
                PickerValues.decimalPart(targetDisplayWeight)
            )
        }
        findViewById<NumberPickerView>(R.id.unitPicker2).apply {
            displayedValues = unitValues
            maxValue = 1
            minValue = 0
            value = DisplayUtils.indexOf(
                unitValues,
                DpUtils.unitLabel(unitType)
            )
            // Step two reuses the step-one decimal and unit arrays, so both steps show the same
            // labels.
            setOnValueChangedListener(TargetUnitPickerListener(this@MyWeightGoalDialog))
        }
    }

    private fun onBackClick() {
        // onCancel is reported here. Setting confirmed before dismiss keeps dismiss from reporting
        // it a second time.
        callback?.onCancel()
        confirmed = true
        this.dismiss()
    }

    private fun onConfirmClick() {
        // Both wheels are read again so that edits in either step since Next are included. The
        // values are in lbs, rounded to one decimal, and passed with the active unitType.
        readCurrentWeight()
        readTargetWeight()
        callback?.onSelected(  DpUtils.roundTo(currentWeight, 1), DpUtils.roundTo(targetWeight, 1), unitType)
        confirmed = true
        this.dismiss()
    }
}
