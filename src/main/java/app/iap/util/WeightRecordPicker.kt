/*
 * Shows a bottom sheet for recording a weight, with integer, decimal and unit pickers and a
 * calendar split across two step layouts, and reports the result through RecordListener.
 * Construction inflates the layout, and the overridden setContentView does all setup: it fixes the
 * starting unit and weight, fills the pickers and wires their listeners and buttons. Integer and
 * decimal changes rebuild the weight field from the pickers, while a unit change only re-renders
 * the pickers in the new unit. The confirmed flag, set just before the final dismiss, decides
 * whether dismiss also reports onCancel.
 */
package app.iap.util

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.internal.e_2.B
import com.google.gson.internal.e_2.J
import com.google.gson.internal.e_2.L
import com.google.gson.internal.e_2.P
import com.google.gson.internal.e_2.Q
import com.google.gson.internal.e_2.d0
import com.google.gson.internal.e_2.e0
import com.google.gson.internal.e_2.q
import com.cytevex.widget.picker.CalendarPickerView
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import format.decimalPartOf
import format.integerPartOf

class WeightRecordPicker @JvmOverloads constructor(
    context: Context,
    private var weight: Double = 50.0,
    private var initialUnit: Int = 1,
    private var weightRange: IntRange = 20..230,
    private var yearRange: IntRange = 1950..2099,
) :
    WorkoutBottomSheetDialog(context) {

    /**
     * Replaced by initialUnit in setContentView, which runs during init, so this starting 1 is
     * never what the pickers show.
     */
    private var unit = 1
    /**
     * The stored weight re-expressed by q in the current unit; picker positions are taken from its
     * integer and decimal parts.
     */
    private var displayedWeight = weight

    /**
     * All three arrays are assigned in setContentView before any picker listener is registered, so
     * the listeners never read them uninitialized.
     */
    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>

    /**
     * Starts as the construction time and changes only when a date is picked, so confirming
     * without touching the calendar reports the moment the dialog was built.
     */
    private var timeMillis = System.currentTimeMillis()

    /**
     * Read only when a button is pressed or the dialog is dismissed, so assigning it after
     * construction is enough.
     */
    var listener: RecordListener? = null

    private var confirmed = false

    /**
     * Because setContentView is overridden, this inflation runs every picker, calendar and button
     * setup before the typefaces below are applied: regular for unselected entries, bold for the
     * selected one.
     */
    init {
        setContentView(layoutInflater.inflate(R.layout.layout_weight_record_picker, null))
        findViewById<NumberPickerView>(R.id.integerPicker1).setContentNormalTextTypeface(
            Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.NORMAL))
        findViewById<NumberPickerView>(R.id.decimalPicker1).setContentNormalTextTypeface(
            Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.NORMAL))
        findViewById<NumberPickerView>(R.id.unitPicker1).setContentNormalTextTypeface(
            Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.NORMAL))
        findViewById<NumberPickerView>(R.id.integerPicker1).setContentSelectedTextTypeface(
            Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.BOLD))
        findViewById<NumberPickerView>(R.id.decimalPicker1).setContentSelectedTextTypeface(
            Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.BOLD))
        findViewById<NumberPickerView>(R.id.unitPicker1).setContentSelectedTextTypeface(
            Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.BOLD))
    }

    /**
     * Logs each touched view and returns false, so the touch is not consumed and the layout's own
     * handling still runs.
     */
    object TouchLogger : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            Log.d("rovan", v.toString())
            return false
        }

    }

    /**
     * Cancellation is reported after the sheet closes; the confirm button sets confirmed first, so
     * a confirmed record never also yields onCancel.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    /**
     * Joins the selected integer and decimal strings and parses them as a Double, scaling by
     * 2.2046226218487757 when P(unit) holds; for example a joined 70.5 becomes about 155.43.
     */
    private fun readWeightFromPickers() {
        val kgStr = findViewById<NumberPickerView>(R.id.integerPicker1).getContentByCurrValue() +
                findViewById<NumberPickerView>(R.id.decimalPicker1).getContentByCurrValue()
        weight = if (P(unit)) {
            kgStr.toDouble() * 2.2046226218487757
        } else kgStr.toDouble()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // BottomSheetBehavior.from throws IllegalArgumentException unless this parent carries a
        // BottomSheetBehavior, so super.setContentView must attach the content before this lookup.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // Keep the sheet expanded as soon as the user starts dragging it
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}


            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

        })

        // unit must be settled before the checks below, which read it.
        unit = initialUnit
        // Raise the weight to the lower bound of the selected unit's range
        if (P(unit) && weight * 0.45359237 < weightRange.first) weight = 44.09245243697551
        if (Q(unit) && weight < 44.0) weight = 44.0
        // Every picker position below derives from this value, so it must follow the two
        // adjustments above.
        displayedWeight = q(weight, unit)


        integerValues = J(weightRange.first, weightRange.last, P(unit))
        findViewById<NumberPickerView>(R.id.integerPicker1).apply {
            displayedValues = integerValues
            maxValue = integerValues.size - 1
            minValue = 0
            value = integerValues.indexOf(integerPartOf(displayedWeight))
        }

        decimalValues = B()
        findViewById<NumberPickerView>(R.id.decimalPicker1).apply {
            displayedValues = decimalValues
            // Ten positions, indices 0 to 9 into decimalValues.
            maxValue = 9
            minValue = 0
            value = decimalValues.indexOf(decimalPartOf(displayedWeight))
        }
        unitValues = L()
        findViewById<NumberPickerView>(R.id.unitPicker1).apply {
            displayedValues = unitValues
            // Two positions, one per entry of unitValues.
            maxValue = 1
            minValue = 0
            // The picker starts on the entry matching e0(unit); the unit listener reads unit back
            // from the selected entry through d0.
            value = unitValues.indexOf(e0(unit))
        }

        // Each integer or decimal change recomputes weight from both pickers, so weight follows
        // the pickers and not just the final confirm.
        findViewById<NumberPickerView>(R.id.integerPicker1).setOnValueChangedListener(object :
            NumberPickerView.e_2 {
            override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
                readWeightFromPickers()
            }
        })
        findViewById<NumberPickerView>(R.id.decimalPicker1).setOnValueChangedListener(object :
            NumberPickerView.e_2 {
            override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
                readWeightFromPickers()
            }
        })
        findViewById<NumberPickerView>(R.id.unitPicker1).setOnValueChangedListener(object :
            NumberPickerView.e_2 {
            override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
                // weight is not re-read here: the same stored weight is re-expressed in the new
                // unit through q, and the decimal list is reused unchanged.
                unit = d0(unitValues[newVal])
                displayedWeight = q(weight, unit)
                integerValues = J(weightRange.first, weightRange.last, P(unit))
                findViewById<NumberPickerView>(R.id.integerPicker1).r(integerValues)
                findViewById<NumberPickerView>(R.id.integerPicker1).maxValue = integerValues.size - 1
                val integerString = integerPartOf(displayedWeight)
                var decimalString = decimalPartOf(displayedWeight)
                // Clamp the converted weight to the bounds of the new unit's values
                val floorValue: Int
                // Only the picker positions are clamped, while weight and displayedWeight keep the
                // unclamped value; if the new list ends at "230" and the integer part is 250, the
                // pickers land on 230 and the last decimal entry. An empty integerValues makes the
                // !! throw.
                if (integerString.toInt() > integerValues.lastOrNull()!!.toInt()) {
                    decimalString = decimalValues.lastOrNull()!!
                    floorValue = integerValues.lastOrNull()!!.toInt()
                } else if (integerString.toInt() < integerValues.firstOrNull()!!.toInt()) {
                    decimalString = decimalValues.firstOrNull()!!
                    floorValue = integerValues.firstOrNull()!!.toInt()
                } else {
                    floorValue = integerString.toInt()
                }
                // The confirm button calls readWeightFromPickers again, so the reported weight is
                // whatever these clamped positions show.
                findViewById<NumberPickerView>(R.id.integerPicker1).value =
                    integerValues.indexOf(floorValue.toString())
                findViewById<NumberPickerView>(R.id.decimalPicker1).value =
                    decimalValues.indexOf(decimalString)
            }

        })

        // The calendar's year span comes from yearRange, and both bounds are set before refresh is
        // called.
        findViewById<CalendarPickerView>(R.id.calendarPickerView).setYearStart(yearRange.first)
        findViewById<CalendarPickerView>(R.id.calendarPickerView).setYearEnd(yearRange.last)
        findViewById<CalendarPickerView>(R.id.calendarPickerView).refresh()
        findViewById<CalendarPickerView>(R.id.calendarPickerView).setOnDateChangedListener { selectedDate ->
            timeMillis = selectedDate.calendar.timeInMillis
        }
        // Only picker_layout1 gets the logging listener.
        findViewById<LinearLayout>(R.id.picker_layout1).setOnTouchListener(TouchLogger)

        // Moves from step one to step two with slide animations; no weight is read, and the
        // pickers keep their state for a return trip.
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener {
            findViewById<LinearLayout>(R.id.layoutStep1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutStep1).startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_out_from_left
                )
            )
            findViewById<LinearLayout>(R.id.layoutStep2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutStep2).startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_in_from_right
                )
            )
        }

        // Goes through the overridden dismiss, so the listener gets onCancel.
        findViewById<TextView>(R.id.btnNegative1).setOnClickListener {
            dismiss()
        }

        // Reverses the step change, sliding step two out and step one back in.
        findViewById<TextView>(R.id.btnNegative2).setOnClickListener {
            findViewById<LinearLayout>(R.id.layoutStep2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutStep2).startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_out_from_right
                )
            )
            findViewById<LinearLayout>(R.id.layoutStep1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutStep1).startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_in_from_left
                )
            )
        }

        // Pickers are re-read so the reported weight matches them; confirmed must be set before
        // dismiss, or dismiss would also call onCancel.
        findViewById<TextView>(R.id.btnPositive2).setOnClickListener {
            readWeightFromPickers()
            confirmed = true
            listener?.onConfirm(weight, unit, timeMillis)
            dismiss()
        }

        // Both labels use one format string, with the step number and the total step count as
        // arguments.
        findViewById<TextView>(R.id.tvStep1).text = context.getString(R.string.evaluation_step, "1", "2")
        findViewById<TextView>(R.id.tvStep2).text = context.getString(R.string.evaluation_step, "2", "2")
    }
}
