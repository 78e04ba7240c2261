/*
 * Shows a bottom sheet with one five-position wheel for a workout rest value and reports the
 * result to a listener. The init block inflates the layout and calls setContentView, which selects
 * the wheel position for restValue through restValueToIndex and attaches RestValueListener and the
 * buttons; the fonts are styled after that. Confirming passes the restValue field, not the wheel
 * position, so only writes to restValue change what is reported.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.view.picker.style.PickerStyler
import coach.leap.fitness.home.workout.training.R.font as FontRes
import coach.leap.fitness.home.workout.training.R.layout as LayoutRes
import app.settings.widget.SheetStateCallback as RestSheetCallback
import common.widget.base.picker.RestValueListener
import coach.leap.fitness.home.workout.training.R.id as ViewIds
import app.iap.util.RestPickListener as WorkoutRestListener

/**
 * A dialog for setting workout rest interval time.
 */
class WorkoutRestSetDialog(context: Context, var restValue: Int) : WorkoutBottomSheetDialog(context) {


    /**
     * Without a value, restValue is 0, which restValueToIndex maps to the middle position 2.
     */
    constructor(context: Context) : this(context, 0)

    private var listener: WorkoutRestListener? = null
    /**
     * Set before dismiss() in onConfirm so that dismiss skips onCancel; never reset.
     */
    private var confirmed = false

    init {
        val view = layoutInflater.inflate(LayoutRes.layout_workout_rest_set_picker, null)
        setContentView(view)

        PickerStyler.applyNormalFont(
            context,
            FontRes.lato_regular,
            0,
            findViewById<NumberPickerView>(ViewIds.restPicker)
        )

        PickerStyler.applySelectedFont(
            context,
            FontRes.lato_regular,
            1,
            findViewById<NumberPickerView>(ViewIds.restPicker)
        )


    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss(); any dismissal without a prior confirm reports onCancel.
        if(!confirmed) listener?.onCancel()
    }


    override fun setContentView(view: View) {
        super.setContentView(view)

        // Set behaviour
        BottomSheetBehavior.from(view.parent as View).run {
            setBottomSheetCallback(RestSheetCallback(this))
        }

        findViewById<NumberPickerView>(ViewIds.restPicker).run {
            // Five positions 0 to 4, matching the five values restValueToIndex and
            // indexToRestValue map between.
            maxValue = 4
            minValue = 0
            value = restValueToIndex(restValue)
        }
        // The listener receives this dialog itself, including its public restValue.
        findViewById<NumberPickerView>(ViewIds.restPicker).setOnValueChangedListener(RestValueListener(this))

        // Initialize the buttons
        findViewById<TextView>(ViewIds.btnPositive).setOnClickListener {
            onConfirm()
        }
        findViewById<TextView>(ViewIds.btnNegative).setOnClickListener {
            dismiss()
        }

    }

    fun showWithListener(listener: WorkoutRestListener) {
        this.listener = listener
        show()
    }

    private fun onConfirm() {
        // Reports restValue as it stands; the wheel is not read here.
        listener?.onConfirm(restValue)
        confirmed = true
        dismiss()
    }

    /**
     * Maps -10, -5, 0, 5 and 10 to 0 through 4; any other value falls back to 2. For example, 7
     * selects position 2, which maps back to 0.
     */
    fun restValueToIndex(value: Int): Int {
        when (value) {
            -10 -> return 0
            -5 -> return 1
            0 -> return 2
            5 -> return 3
            10 -> return 4
            else -> return 2
        }

    }

    /**
     * Inverse of restValueToIndex on 0 through 4; any other index gives 0.
     */
    fun indexToRestValue(index: Int): Int {
        when (index) {
            0 -> return -10
            1 -> return -5
            2 -> return 0
            3 -> return 5
            4 -> return 10
            else -> return 0
        }
    }
}
