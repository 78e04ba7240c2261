package app.iap.util

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R

/**
 * Bottom sheet to pick a height in whole centimetres (100 to 250), starting at [height]. "Save"
 * reports the height with the unit it was opened with; closing it otherwise reports a cancel.
 */
class HeightPickerDialog(context: Context, height: Double, private val unit: Int) : BaseBottomSheetDialog(context) {
    var listener: HeightPickerListener? = null
    private var confirmed = false
    private val picker = NumberPicker(context)

    init {
        picker.minValue = 100
        picker.maxValue = 250
        picker.value = height.toInt().coerceIn(100, 250)
        val save = TextView(context)
        save.setText(R.string.save)
        save.setPadding(48, 24, 48, 24)
        save.setOnClickListener {
            confirmed = true
            listener?.onConfirm(picker.value.toDouble(), unit)
            dismiss()
        }
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.addView(picker)
        content.addView(save)
        setContentView(content)
    }

    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }
}
