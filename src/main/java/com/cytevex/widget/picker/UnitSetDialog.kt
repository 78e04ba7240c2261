/*
 * Shows a bottom-sheet picker with two unit options read from a string array, and reports the
 * chosen label along with the unit type. Construction inflates the layout and runs setContentView,
 * which seeds the picker and wires both buttons; fonts are applied to the picker afterwards.
 * setListener stores the listener and shows the sheet. confirmUnit notifies the listener before
 * dismissing, and any other dismissal reports onCancel.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.e_2
import common.view.picker.style.PickerStyler
import app.settings.widget.SheetStateCallback
import unnamed.UnitButtonListener

class UnitSetDialog @JvmOverloads constructor(
    context: Context,
    private var unitType: Int = 1
) : WorkoutBottomSheetDialog(context) {

    private var listener: UnitSetListener? = null
    /**
     * The literal is overwritten during construction by the label at the picker's starting
     * position.
     */
    var unitSetting: String = "kg,cm"
    private var confirmed: Boolean = false

    init {
        val view = layoutInflater.inflate(R.layout.layout_unit_set_picker, null)
        setContentView(view)
        // Styling follows setContentView because the picker view only exists once the layout is
        // set.
        PickerStyler.applyNormalFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker))
        PickerStyler.applySelectedFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker))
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
            val behavior = BottomSheetBehavior.from(it)
            behavior.setBottomSheetCallback(SheetStateCallback(behavior))
        }

        e_2.Q(unitType)
        findViewById<NumberPickerView>(R.id.unitPicker).displayedValues = context.resources.getStringArray(R.array.unit_settings)
        // Both branches allow only positions 0 and 1. A true result from e_2.Q(unitType)
        // preselects position 1, otherwise position 0.
        if (e_2.Q(unitType)) {
            findViewById<NumberPickerView>(R.id.unitPicker).maxValue = 1
            findViewById<NumberPickerView>(R.id.unitPicker).minValue = 0
            findViewById<NumberPickerView>(R.id.unitPicker).setValue(1)
        } else {
            findViewById<NumberPickerView>(R.id.unitPicker).maxValue = 1
            findViewById<NumberPickerView>(R.id.unitPicker).minValue = 0
            findViewById<NumberPickerView>(R.id.unitPicker).setValue(0)
        }
        unitSetting = findViewById<NumberPickerView>(R.id.unitPicker).contentByCurrValue
        findViewById<NumberPickerView>(R.id.unitPicker).setOnValueChangedListener(UnitValueChangedListener(this))
        findViewById<TextView>(R.id.btnPositive).setOnClickListener(
            UnitButtonListener(
                0,
                this
            )
        )
        findViewById<TextView>(R.id.btnNegative).setOnClickListener(
            UnitButtonListener(
                1,
                this
            )
        )
    }

    /**
     * Only changes the type passed to onUnitSet, because the picker position was already chosen
     * during construction.
     */
    fun setUnitType(type: Int) {
        unitType = type
    }

    /**
     * The listener is notified first, then confirmed is set so the dismiss that follows skips
     * onCancel.
     */
    fun confirmUnit() {
        listener?.onUnitSet(unitType, unitSetting)
        confirmed = true
        dismiss()
    }

    fun setListener(listener: UnitSetListener?) {
        this.listener = listener
        // The dialog is shown here, so setting a listener is what opens it.
        show()
    }

    interface UnitSetListener {
        fun onUnitSet(unitType: Int, unitSetting: String)
        fun onCancel()
    }
}
