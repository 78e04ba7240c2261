package app.iap.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base.util.unit.convert.DpUtils
import common.view.picker.style.PickerStyler
import com.base.ui.picker.data.height.values.PickerValues
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.picker.HeightUnitChangedListener
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import com.google.gson.internal.e_2
import format.decimalPartOf
import format.integerPartOf
import app.iap.util.HeightPickerListener as HeightSetListener
import app.settings.widget.SheetStateCallback as HeightBottomSheetCallback
import unnamed.HeightPickerFormatters
import unnamed.HeightButtonListener

/**
 * A bottom-sheet height picker with a whole-number column, a second column and a unit column. It
 * reports a height in cm and the chosen unit through listener, or onCancel when closed any other
 * way. The default is 170 cm in unit 0, within rows 30 to 271.
 */
class HeightPickerDialog @JvmOverloads constructor(
    context: Context,
    private var heightCm: Double = 170.0,
    private var unit: Int = 0,
    private val titleResId: Int = R.string.height,
    private var heightRange: IntRange = IntRange(30, 271)
) : WorkoutBottomSheetDialog(context) {

    /**
     * The field can be set directly; only setListener also shows the dialog.
     */
    @JvmField var listener: HeightSetListener? = null
    private lateinit var unitValues: Array<String>
    internal lateinit var integerValues: Array<String>
    internal lateinit var decimalValues: Array<String>
    internal var unitIndex: Int = 0
    /**
     * This is set only by confirmHeight, before dismiss, so every other close reports onCancel.
     */
    private var confirmed: Boolean = false
    /**
     * This starts as the raw cm value, and setContentView replaces it with the value in the chosen
     * unit.
     */
    internal var displayHeight: Double = heightCm

    init {
        val view = layoutInflater.inflate(R.layout.layout_height_set_picker, null)
        setContentView(view)
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker))
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker))
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.integerPicker))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.decimalPicker))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker))

        val tvDialogTitle = findViewById<TextView>(R.id.tvDialogTitle)
        tvDialogTitle.setText(titleResId)
    }

    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        (view.parent as View).let {
            // The bottom sheet behaviour sits on the content view's parent, which exists only
            // after super.setContentView.
            val behavior = BottomSheetBehavior.from(it)
            behavior.setBottomSheetCallback(HeightBottomSheetCallback(behavior))
        }

        // Clamps the incoming height to 30 cm up to 271.9 cm before converting, so out-of-range
        // values still map to a picker row.
        if (heightCm < 30) {
            heightCm = 30.0
        } else if (heightCm >= 272) {
            heightCm = 271.9
        }
        // displayHeight is in the chosen unit; for ft·in it is treated as total inches, with 12
        // (one foot) as the floor.
        displayHeight = DpUtils.convertHeight(heightCm, unit)
        if (DpUtils.isFtIn(unit) && displayHeight < 12) {
            displayHeight = 12.0
        }
        // The columns built below depend on unitIndex, so it is set first.
        unitIndex = unit

        // The integer column lists whole cm or whole feet depending on the unit; the flag tells
        // the builder which.
        integerValues = PickerValues.buildIntegerValues(heightRange.first, heightRange.last, DpUtils.isCm(unitIndex))
        // The formatter is cleared for cm, so no feet formatting is left on the column.
        if (DpUtils.isFtIn(unitIndex)) {
            findViewById<NumberPickerView>(R.id.integerPicker).setFormatter(HeightPickerFormatters.FEET)
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker).setFormatter(null)
        }
        // Picker values are row indices into integerValues, not heights.
        findViewById<NumberPickerView>(R.id.integerPicker).displayedValues = integerValues
        findViewById<NumberPickerView>(R.id.integerPicker).maxValue = integerValues.size - 1
        findViewById<NumberPickerView>(R.id.integerPicker).minValue = 0
        // 数字转位置索引
        if (DpUtils.isCm(unitIndex)) {
            // Rows are matched by text, so integerPartOf must give exactly the strings
            // buildIntegerValues lists.
            findViewById<NumberPickerView>(R.id.integerPicker).setValue(integerValues.indexOf(integerPartOf(displayHeight)))
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker).setValue(
                integerValues.indexOf(
                    DpUtils.inchToFtIn(displayHeight).first.toString()
                )
            )
        }

        // In cm the second column holds the fractional part; in ft·in it holds the remaining
        // inches, e.g. 70 inches selects 10.
        if (DpUtils.isCm(unitIndex)) {
            decimalValues = e_2.B()
            findViewById<NumberPickerView>(R.id.decimalPicker).displayedValues = decimalValues
            findViewById<NumberPickerView>(R.id.decimalPicker).maxValue = decimalValues.size - 1
            findViewById<NumberPickerView>(R.id.decimalPicker).minValue = 0
            // Rows are matched by text, so decimalPartOf must give exactly the strings in
            // decimalValues.
            findViewById<NumberPickerView>(R.id.decimalPicker).setValue(
                decimalValues.indexOf(
                    decimalPartOf(displayHeight)
                )
            )
        } else {
            decimalValues = PickerValues.buildInchValues()
            findViewById<NumberPickerView>(R.id.decimalPicker).setFormatter(HeightPickerFormatters.INCHES)
            findViewById<NumberPickerView>(R.id.decimalPicker).displayedValues = decimalValues
            findViewById<NumberPickerView>(R.id.decimalPicker).maxValue = decimalValues.size - 1
            findViewById<NumberPickerView>(R.id.decimalPicker).minValue = 0
            // inchToFtIn must supply a non-null inch part here, or the !! throws.
            findViewById<NumberPickerView>(R.id.decimalPicker).setValue(
                decimalValues.indexOf(
                    integerPartOf(
                        DpUtils.inchToFtIn(displayHeight).second!!.toDouble()
                    )
                )
            )
        }

        unitValues = arrayOf("cm", "ft · in")
        findViewById<NumberPickerView>(R.id.unitPicker).displayedValues = unitValues
        // There are only two units: row 0 is cm and row 1 is ft · in.
        findViewById<NumberPickerView>(R.id.unitPicker).maxValue = 1
        findViewById<NumberPickerView>(R.id.unitPicker).minValue = 0
        // The selected unit row is looked up by name, so heightUnitName must return exactly "cm"
        // or "ft · in".
        findViewById<NumberPickerView>(R.id.unitPicker).setValue(unitValues.indexOf(DpUtils.heightUnitName(unitIndex)))
        findViewById<NumberPickerView>(R.id.unitPicker).setOnValueChangedListener(HeightUnitChangedListener(this))
        // Both buttons share HeightButtonListener: code 0 is the positive button and code 1 the
        // negative.
        findViewById<TextView>(R.id.btnPositive).setOnClickListener(
            HeightButtonListener(
                0,
                this
            )
        )
        findViewById<TextView>(R.id.btnNegative).setOnClickListener(
            HeightButtonListener(
                1,
                this
            )
        )
    }

    fun getHeightRange(): IntRange {
        return heightRange
    }

    /**
     * The cm value as last clamped or read from the pickers, before rounding.
     */
    fun getHeightCm(): Double {
        return heightCm
    }

    /**
     * Rebuilds heightCm from the visible rows; ft·in is converted as (feet × 12 + inches) × 2.54,
     * e.g. 5 ft 10 in = 70 × 2.54 = 177.8 cm.
     */
    internal fun readHeightFromPickers() {
        if (DpUtils.isFtIn(unitIndex)) {
            // feet and inches to centimeters
            heightCm =
                (findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue.toInt() * 12 + findViewById<NumberPickerView>(
                    R.id.decimalPicker
                ).contentByCurrValue.toInt()) * 2.54
        } else {
            // In cm the two column strings are concatenated before conversion, so the decimal
            // column must carry its own leading separator.
            heightCm =
                (findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue + findViewById<NumberPickerView>(
                    R.id.decimalPicker
                ).contentByCurrValue).toDouble()
        }
    }

    /**
     * The height is rounded to one decimal place before being reported, and confirmed is set
     * before dismiss so onCancel is skipped.
     */
    internal fun confirmHeight() {
        // The pickers are read first, so the reported value and getHeightCm agree.
        readHeightFromPickers()
        listener?.onConfirm(e_2.x(heightCm, 1), unitIndex)
        confirmed = true
        dismiss()
    }

    /**
     * Setting the listener also shows the dialog, so the listener must be set last.
     */
    fun setListener(listener: HeightSetListener?) {
        this.listener = listener
        show()
    }
}
