/*
 * Shows a bottom-sheet picker with positions 0 and 1 and reports the result to a
 * GenderSelectCallback. The overridden setContentView, reached from init, sets the picker range
 * and start value and wires both buttons. The positive button reports gender and genderSetting and
 * marks the dialog confirmed; any other dismissal reports onNotConfirm.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.view.View
import com.zaldadex.workout.framework.R
import com.zaldadex.workout.framework.data.GenderPrefs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import com.widgetkit.picker.style.PickerStyler
import kotlinx.android.synthetic.main.layout_gender_set_picker.*

class GenderSetDialog @JvmOverloads constructor(context: Context, private var gender: Int = 1) :
    WorkoutBottomSheetDialog(context) {
    private var mListener: GenderSelectCallback? = null

    // Passed unchanged as the second argument of onGenderSelected; nothing in this dialog writes
    // it.
    var genderSetting: String = ""

    // Set only in confirm and never reset, so it alone decides whether dismiss reports
    // onNotConfirm.
    private var confirmed = false

    override fun dismiss() {
        super.dismiss()
        // closed without the positive button
        if (!confirmed) {
            mListener?.onNotConfirm()
        }
    }

    init {
        GenderPrefs.getGender()
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_gender_set_picker, null)
        setContentView(bottomSheetView)

        context.run {
            PickerStyler.setNormalTypeface(
                this,
                R.font.lato_regular,
                0,
                genderPicker
            )
            PickerStyler.setSelectedTypeface(
                this,
                R.font.lato_regular,
                1,
                genderPicker
            )
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // BottomSheetBehavior.from throws unless this parent is a CoordinatorLayout child whose
        // layout params carry a BottomSheetBehavior.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.setBottomSheetCallback(GenderSheetCallback(behavior))

        genderPicker.run {
            maxValue = 1
            minValue = 0
            // Any gender other than 1 starts the picker at position 0, so a gender of 2 shows
            // position 0.
            if (gender == 1) {
                value = 1
            } else {
                value = 0
            }
            setOnValueChangedListener(GenderValueChangedListener(this@GenderSetDialog))
        }

        btnPositive.setOnClickListener { confirm(this) }
        btnNegative.setOnClickListener { dismiss() }
    }

    // Calls back first, then sets confirmed before dismissing, so by the time dismiss runs a
    // confirmed choice never also triggers onNotConfirm.
    private fun confirm(dialog: GenderSetDialog) {
        dialog.mListener?.onGenderSelected(
            dialog.gender, dialog.genderSetting
        )
        dialog.confirmed = true
        dialog.dismiss()
    }

    fun setGender(gender: Int) {
        this.gender = gender
    }

    interface GenderSelectCallback {
        fun onGenderSelected(gender: Int, genderStr: String)

        fun onNotConfirm()
    }

    fun showWithListener(callback: GenderSelectCallback) {
        this.mListener = callback
        show()
    }


}
