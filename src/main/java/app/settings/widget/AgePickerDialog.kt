/*
 * Bottom-sheet dialog that lets the user pick an integer from min to max with a number picker,
 * starting at value. The constructor inflates the layout, styles the picker and fills its labels
 * and range. setContentView, called from init, also attaches the sheet callback and both button
 * listeners. dismiss reports onCancel to the listener unless confirmed is already true.
 */
package app.settings.widget

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.WorkoutBottomSheetDialog

class AgePickerDialog(context: Context, min: Int, max: Int, value: Int) : WorkoutBottomSheetDialog(context) {
    var listener: AgePickerListener? = null
    var confirmed = false
    val maxValue = max
    val minValue = min
    val currentValue = value

    interface AgePickerListener {
        fun onConfirm(value: Int)
        fun onCancel()
    }

    init {
        val view = layoutInflater.inflate(R.layout.layout_gender_set_age, null)
        setContentView(view)
        // Unselected entries use the regular font and the selected entry a bold style of the same
        // font.
        findViewById<NumberPickerView>(R.id.picker).setContentNormalTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(
                    context, R.font.lato_regular
                ), Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.picker).setContentSelectedTextTypeface(
            Typeface.create(
                ResourcesCompat.getFont(
                    context, R.font.lato_regular
                ), Typeface.BOLD
            )
        )
        val picker = findViewById<NumberPickerView>(R.id.picker)
        // Labels are indexed from zero. For min 18 and max 20 the array is 18, 19, 20, so value i
        // shows label i - min. A max below min gives a negative array size and throws.
        picker.setDisplayedValues(
            arrayOfNulls<String>(maxValue - minValue + 1).also {
                for (i in minValue..maxValue) {
                    it[i - minValue] = i.toString()
                }
            }
        )
        picker.minValue = minValue
        picker.maxValue = maxValue
        picker.value = currentValue
    }

    override fun dismiss() {
        super.dismiss()
        // Cancel is reported whenever confirmed is still false at dismissal, so a confirming path
        // must set it before dismissing.
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The behaviour is taken from the sheet's parent view; BottomSheetBehavior.from throws if
        // that view carries no bottom-sheet behaviour.
        val parent = view.parent as View
        BottomSheetBehavior.from<View>(parent).apply {
            setBottomSheetCallback(SheetStateCallback(this))
        }
        findViewById<TextView>(R.id.btnPositive).setOnClickListener(PositiveButtonListener(this, 1))
        findViewById<TextView>(R.id.btnNegative).setOnClickListener(NegativeButtonListener(this, 0))
    }
}
