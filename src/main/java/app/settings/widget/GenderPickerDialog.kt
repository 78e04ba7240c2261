/*
 * Bottom sheet with a two-value number picker for gender, preset from initialGender and reporting
 * through GenderPickerListener. Construction inflates the layout and passes it to the overridden
 * setContentView, which sets up drag behaviour, the picker's range, value and value listener, and
 * the two buttons; the init block then sets the picker's fonts. Any dismissal while confirmed is
 * false calls the listener's onCancel.
 */
package app.settings.widget

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.iap.util.BaseBottomSheetDialog
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import app.ui.PickerValueListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.NumberPickerView
import coach.leap.fitness.home.workout.training.R
import androidx.core.content.res.ResourcesCompat

class GenderPickerDialog(context: Context, var initialGender: Int) : BaseBottomSheetDialog(context) {
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    interface GenderPickerListener{
        fun onConfirm(genderValue: Int, gender: String)
        fun onCancel()
    }

    var listener: GenderPickerListener? = null

    var genderValue = ""
    /**
     * Checked in dismiss: while false, every dismissal reports onCancel to the listener.
     */
    var confirmed = false

    init {
        val dialog = layoutInflater.inflate(R.layout.layout_gender_set_picker, null)
        setContentView(dialog)

        findViewById<NumberPickerView>(R.id.genderPicker)!!.setContentNormalTextTypeface(Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.NORMAL))
        findViewById<NumberPickerView>(R.id.genderPicker)!!.setContentSelectedTextTypeface(Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.BOLD))
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // Must follow super.setContentView: the behavior is read from the view's parent container,
        // which exists only once the view is attached to the sheet.
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view.parent as View)
        behavior.addBottomSheetCallback(DragExpandCallback(behavior))
        findViewById<NumberPickerView>(R.id.genderPicker)!!.setMaxValue(1)
        findViewById<NumberPickerView>(R.id.genderPicker)!!.setMinValue(0)
        // Picker range is 0 to 1; only initialGender 1 selects 1, and any other value, such as 0
        // or 5, selects 0.
        if (initialGender == 1) {
            findViewById<NumberPickerView>(R.id.genderPicker)!!.setValue(1)
        } else {
            findViewById<NumberPickerView>(R.id.genderPicker)!!.setValue(0)
        }
        findViewById<NumberPickerView>(R.id.genderPicker)!!.setOnValueChangedListener(PickerValueListener(this, 2))

        findViewById<TextView>(R.id.btnPositive)!!.setOnClickListener(ClickDispatcher(this, 22))
        findViewById<TextView>(R.id.btnNegative)!!.setOnClickListener(ClickDispatcher2(this, 29))
    }

    // Expands the sheet as soon as the user starts dragging it.
    class DragExpandCallback(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the dragging state is acted on; every other state change passes through
            // unchanged.
            if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }
}
