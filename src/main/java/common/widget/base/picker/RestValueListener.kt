package common.widget.base.picker

import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.WorkoutRestSetDialog

/** The rest sheet's wheel: the slot turned to becomes the sheet's rest value (-10, -5, 0, 5 or 10 s). */
class RestValueListener(private val dialog: WorkoutRestSetDialog) : NumberPickerView.e_2 {
    override fun a(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        // newVal is a slot index, not seconds; indexToRestValue turns it into the rest value.
        dialog.restValue = dialog.indexToRestValue(newVal)
    }
}
