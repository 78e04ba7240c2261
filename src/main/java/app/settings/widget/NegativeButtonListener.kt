package app.settings.widget

import android.view.View

/**
 * The age sheet's cancel button: closes the sheet, which reports the cancel. Holds the body of
 * DialogClickListener case 0 (the kind the sheet passes), which comes back after the main screen's
 * cycle.
 */
class NegativeButtonListener(private val dialog: AgePickerDialog, private val kind: Int) : View.OnClickListener {
    /**
     * This only dismisses; kind is kept but not read.
     */
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
