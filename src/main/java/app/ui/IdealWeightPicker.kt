/*
 * Shows a bottom sheet with three wheels (a whole part, a fractional part and a unit) for choosing
 * a weight held inside range. Construction inflates the layout and hands it to the overridden
 * setContentView. That method clamps weight, derives currentValue, fills each wheel from calls on
 * e_2, and attaches listeners built with this dialog; the constructor then sets the wheel fonts.
 * readWeightFromPickers turns the wheel texts back into weight. convertWeight supplies the bound
 * figures for the fractional wheel. dismiss reports a cancel unless dismissed was set first.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.iap.util.BaseBottomSheetDialog
import app.iap.util.WeightPickListener
import app.listener2.ClickDispatcher
import app.listener2.ViewClickListener
import format.decimalPartOf
import format.integerPartOf
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.internal.e_2
import com.google.gson.internal.g_2
import com.cytevex.widget.picker.NumberPickerView

open class IdealWeightPicker
/**
 * @param context the Context
 */
(context: Context, @JvmField var weight: Double, var unitType: Int, @JvmField var range: Pair<Double, Double>) : BaseBottomSheetDialog(context) {

    // Starts at 1 but is replaced by unitType in setContentView. It is declared above init, so
    // this initializer runs before that replacement rather than overwriting it afterwards.
    @JvmField var unit = 1
    // Recomputed in setContentView as e_2.q(weight, unit) after clamping. Like unit, it must stay
    // declared above init, or this initializer would overwrite the computed value.
    @JvmField var currentValue = weight
    // These three arrays are assigned only in setContentView and hold the entries shown on the
    // integer, decimal and unit wheels. Reading one before that throws
    // UninitializedPropertyAccessException.
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitValues: Array<String>
    var dismissListener: WeightPickListener? = null
    // Nothing in this class sets it to true, so by default every dismiss with a listener set
    // reports onCancel.
    var dismissed = false

    init {
        val view = layoutInflater.inflate(R.layout.layout_ideal_weight_set_picker, null)
        // Runs the overridden setContentView during construction, so the wheels are filled before
        // the fonts below are applied.
        setContentView(view)
        // Both typefaces come from the same font resource. Unselected wheel entries get the normal
        // style and the selected entry gets the bold one.
        val fontBold = Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.BOLD)

        val fontRegular = Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.NORMAL)
        (findViewById<NumberPickerView>(R.id.integerPicker)).setContentNormalTextTypeface(fontRegular)
        (findViewById<NumberPickerView>(R.id.decimalPicker)).setContentNormalTextTypeface(fontRegular)
        (findViewById<NumberPickerView>(R.id.unitPicker)).setContentNormalTextTypeface(fontRegular)
        (findViewById<NumberPickerView>(R.id.integerPicker)).setContentSelectedTextTypeface(fontBold)
        (findViewById<NumberPickerView>(R.id.decimalPicker)).setContentSelectedTextTypeface(fontBold)
        (findViewById<NumberPickerView>(R.id.unitPicker)).setContentSelectedTextTypeface(fontBold)
    }


    override fun dismiss() {
        super.dismiss()
        // The cancel report comes after super.dismiss. If dismissed is true or no listener is set,
        // nothing is reported.
        if (!dismissed && dismissListener != null) {
            dismissListener!!.onCancel()
        }
    }

    // Keeps weight inside range, writing a bound multiplied by 2.2046226218487757 (pounds per
    // kilogram) when it is exceeded. In the e_2.P(unit) branch, the check instead multiplies
    // weight by 0.45359237. Example with range (20, 230) and that branch taken: weight 30 gives 30
    // × 0.45359237 ≈ 13.61 < 20, so weight becomes 20 × 2.2046226218487757 ≈ 44.09. unit must be
    // set before this runs.
    fun clampWeight() {

        if (e_2.P(unit)) {
            if (weight*0.45359237< range.first) {
                weight = range.first*2.2046226218487757
            }

            if (weight*0.45359237 > range.second) {
                weight = range.second*2.2046226218487757
            }
        } else {
            if (weight < range.first*2.2046226218487757) {
                weight = range.first*2.2046226218487757
            }

            if (weight > range.second*2.2046226218487757) {
                weight = range.second*2.2046226218487757
            }
        }
    }

    /** Getters of the @JvmField weight and unit for callers that read them so. */
    fun getWeight(): Double = weight

    fun getUnit(): Int = unit

    /** The unit wheel changed: the chosen unit becomes the one reported. */
    fun updateUnit() {
        unitType = unit
    }

    fun readWeightFromPickers() {
        val number = findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue + findViewById<NumberPickerView>(R.id.decimalPicker).contentByCurrValue
        weight = if (e_2.P(unit)) {
            number.toDouble()*2.2046226218487757
        } else {
            number.toDouble()
        }
    }

    // The result comes from e_2.x(…, 1). Under e_2.P(unitType) the input goes in unchanged;
    // otherwise it is first multiplied by 2.2046226218487757, so 20 becomes about 44.09 before
    // that call.
    fun convertWeight(unitType: Int, weightKg: Double): Double {
        return if (e_2.P(unitType)) {
            e_2.x(weightKg, 1)
        } else {
            e_2.x(weightKg*2.2046226218487757, 1)
        }
    }

    override fun setContentView(view: View) {
        // super.setContentView must run first, because the parent check and
        // BottomSheetBehavior.from below need the view to be attached.
        super.setContentView(view)

        // A view without a parent throws NullPointerException here instead of reaching the cast.
        view.parent
                ?: throw NullPointerException(g_2.c("K3UGbBdjEm4cbw4gNWVtYytzTCAfb1luNm5qbhxsOyAxeRplF2EdZABvE2R5diRlPS5uaQ53", "nOEj7sVd"))
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.addBottomSheetCallback(DragExpandCallback(behavior))
        // unit is copied from unitType before clampWeight and the e_2 calls below, all of which
        // read it. currentValue is derived only after clamping, so it reflects the bounded weight.
        unit = unitType
        clampWeight()
        currentValue = e_2.q(weight, unit)


        // The integer wheel's indices run from 0 to size − 1. The displayed strings map indices to
        // text, and the selection is found by matching text, not by number.
        integerValues = e_2.J(range.first, range.second, e_2.P(unit))
        findViewById<NumberPickerView>(R.id.integerPicker).setDisplayedValues(integerValues)
        findViewById<NumberPickerView>(R.id.integerPicker).maxValue = integerValues.size - 1
        findViewById<NumberPickerView>(R.id.integerPicker).minValue = 0
        // If the integer text is not in the list, indexOf returns -1 and the index is rejected; the
        // list's top, cut down to whole kilograms, can lie below the weight, so the picker then
        // falls back to its last entry.
        try {
            findViewById<NumberPickerView>(R.id.integerPicker).setValue(integerValues.indexOf(integerPartOf(currentValue)))
        } catch (e: IllegalArgumentException) {
            findViewById<NumberPickerView>(R.id.integerPicker).setValue(findViewById<NumberPickerView>(R.id.integerPicker).maxValue)
        }

        // Under e_2.P(unit), the decimal wheel holds one fixed entry. Otherwise its entries come
        // from currentValue and both range bounds passed through convertWeight.
        if (e_2.P(unit)) {
            decimalValues = arrayOf(g_2.c("bzA=", "0NAS30aO"))
        } else {
            decimalValues = e_2.C(currentValue, convertWeight(unit, range.first), convertWeight(unit, range.second))
        }

        findViewById<NumberPickerView>(R.id.decimalPicker).setDisplayedValues(decimalValues)
        findViewById<NumberPickerView>(R.id.decimalPicker).maxValue = decimalValues.size - 1
        findViewById<NumberPickerView>(R.id.decimalPicker).minValue = 0
        // An unmatched fractional text falls back to the first entry, whereas the integer wheel
        // falls back to its last.
        try {
            findViewById<NumberPickerView>(R.id.decimalPicker).setValue(decimalValues.indexOf(decimalPartOf(currentValue)))
        } catch (e: IllegalArgumentException) {
            findViewById<NumberPickerView>(R.id.decimalPicker).setValue(findViewById<NumberPickerView>(R.id.decimalPicker).minValue)
        }


        // The unit wheel always spans indices 0 and 1. Its selection is the index of e_2.e0(unit)
        // among the e_2.L() entries.
        unitValues = e_2.L()
        findViewById<NumberPickerView>(R.id.unitPicker).setDisplayedValues(unitValues)
        findViewById<NumberPickerView>(R.id.unitPicker).maxValue = 1
        findViewById<NumberPickerView>(R.id.unitPicker).minValue = 0
        findViewById<NumberPickerView>(R.id.unitPicker).setValue(unitValues.indexOf(e_2.e0(unit)))
        // Each wheel and each button gets a listener constructed with this dialog; the two
        // buttons' listeners also receive the integers 20 and 17.
        findViewById<NumberPickerView>(R.id.unitPicker).setOnValueChangedListener(IntegerPickerListener(this))

        findViewById<NumberPickerView>(R.id.integerPicker).setOnValueChangedListener(DecimalPickerListener(this))

        findViewById<NumberPickerView>(R.id.decimalPicker).setOnValueChangedListener(UnitPickerListener(this))
        findViewById<TextView>(R.id.btnPositive).setOnClickListener(ViewClickListener(this, 20))
        findViewById<TextView>(R.id.btnNegative).setOnClickListener(ClickDispatcher(this, 17))
    }

    /**
     * Expands the sheet as soon as the user starts dragging it
     */
    private class DragExpandCallback(val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * Acts only on STATE_DRAGGING, sending the sheet to STATE_EXPANDED; every other state
         * change is ignored.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        /**
         * Slide offsets are ignored. The override exists because the callback base class declares
         * onSlide abstract.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
