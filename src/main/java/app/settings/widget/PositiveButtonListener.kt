package app.settings.widget

import android.view.View
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.picker.NumberPickerView

/**
 * The age sheet's confirm button: hands the picked age to the listener, then closes the sheet.
 * Holds the body of ActionClickListener case 1 (the kind the sheet passes), which comes back after
 * the main screen's cycle.
 */
class PositiveButtonListener(private val dialog: AgePickerDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The !! throws if the sheet has no R.id.picker view.
        dialog.listener?.onConfirm(dialog.findViewById<NumberPickerView>(R.id.picker)!!.value)
        // This is set before dismiss, so it is already true when the sheet's dismiss handling
        // runs.
        dialog.confirmed = true
        dialog.dismiss()
    }
}
