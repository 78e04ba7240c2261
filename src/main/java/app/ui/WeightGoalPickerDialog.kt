package app.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.iap.util.BaseBottomSheetDialog
import app.iap.util.ResultCallback
import app.listener2.ClickDispatcher2
import app.listener2.ClickDispatcher3
import app.listener2.ViewClickHandler
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.picker.NumberPickerView
import com.google.gson.internal.e_2
import format.decimalPartOf
import format.integerPartOf
import range.BaseRange

/**
 * Two-step weight sheet: step one picks the current weight and unit, next (ClickDispatcher2 kind
 * 20) moves to step two for the goal weight (at most the current one), back (ClickDispatcher3 kind
 * 19) returns, done (ViewClickHandler kind 20) reports both to [dismissListener]. Weights are held
 * in pounds; [unit] 1 is kilograms. Closed without done, the listener gets onCancel.
 */
class WeightGoalPickerDialog(
    context: Context,
    weight: Double,
    @JvmField var unit: Int,
    range: BaseRange?
) : BaseBottomSheetDialog(context) {

    /** The callers' form with a default mask: bit 8 leaves the range at 20..230 kg. */
    constructor(context: Context, weight: Float, unit: Int, range: BaseRange?, mask: Int) :
        this(context, weight.toDouble(), unit, if (mask and 8 != 0) null else range)

    constructor(context: Context, weight: Float, unit: Int) : this(context, weight.toDouble(), unit, null)

    companion object {
        @JvmField
        val DEFAULT_UNIT = 1
    }

    @JvmField var weightRange: BaseRange = range ?: BaseRange(20, 230)
    @JvmField var weightValue: Double = weight
    @JvmField var goalWeight: Double = weight
    @JvmField var displayWeight: Double = 0.0
    @JvmField var maxWeight: Double = 0.0
    @JvmField var integerValues: Array<String>? = null
    @JvmField var decimalValues: Array<String>? = null
    @JvmField var unitValues: Array<String>? = null
    @JvmField var kgValues: Array<String>? = null
    @JvmField var dismissListener: ResultCallback? = null
    @JvmField var confirmed = false
    @JvmField val screenWidth: Int = context.resources.displayMetrics.widthPixels
    @JvmField val screenHeight: Int = context.resources.displayMetrics.heightPixels

    init {
        setContentView(R.layout.layout_weight_goal_picker)
        if (weightValue <= 0.0) {
            weightValue = 150.0
        }
        displayWeight = e_2.q(weightValue, unit)
        integerValues = e_2.J(weightRange.start, weightRange.end, e_2.P(unit))
        decimalValues = e_2.B()
        unitValues = e_2.L()
        val integerPicker = findViewById<NumberPickerView>(R.id.integerPicker1)!!
        integerPicker.setDisplayedValues(integerValues)
        integerPicker.setMinValue(0)
        integerPicker.setMaxValue(integerValues!!.size - 1)
        integerPicker.setValue(Math.max(integerValues!!.indexOf(integerPartOf(displayWeight)), 0))
        val decimalPicker = findViewById<NumberPickerView>(R.id.decimalPicker1)!!
        decimalPicker.setDisplayedValues(decimalValues)
        decimalPicker.setMinValue(0)
        decimalPicker.setMaxValue(9)
        decimalPicker.setValue(Math.max(decimalValues!!.indexOf(decimalPartOf(displayWeight)), 0))
        val unitPicker = findViewById<NumberPickerView>(R.id.unitPicker1)!!
        unitPicker.setDisplayedValues(unitValues)
        unitPicker.setMinValue(0)
        unitPicker.setMaxValue(1)
        unitPicker.setValue(Math.max(unitValues!!.indexOf(e_2.e0(unit)), 0))
        unitPicker.setOnValueChangedListener(PickerValueListener(this, 0))
        findViewById<View>(R.id.btn_next)!!.setOnClickListener(ClickDispatcher2(this, 20))
        findViewById<View>(R.id.btn_back)!!.setOnClickListener(ClickDispatcher3(this, 19))
        findViewById<View>(R.id.btn_done)!!.setOnClickListener(ViewClickHandler(this, 20))
        findViewById<LinearLayout>(R.id.layoutStep2)!!.visibility = View.GONE
    }

    /** The weight of a step's wheels, in pounds. */
    private fun readPickers(integerId: Int, decimalId: Int): Double {
        val number = (findViewById<NumberPickerView>(integerId)!!.getContentByCurrValue() +
            findViewById<NumberPickerView>(decimalId)!!.getContentByCurrValue()).toDouble()
        return if (e_2.P(unit)) number * 2.2046226218487757 else number
    }

    fun readWeight() {
        weightValue = readPickers(R.id.integerPicker1, R.id.decimalPicker1)
    }

    fun readGoalWeight() {
        if (findViewById<LinearLayout>(R.id.layoutStep2)!!.visibility == View.VISIBLE) {
            goalWeight = readPickers(R.id.integerPicker2, R.id.decimalPicker2)
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            dismissListener?.onCancel()
        }
    }
}
