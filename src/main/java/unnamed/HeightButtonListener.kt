package unnamed

import android.view.View
import app.iap.util.HeightPickerDialog

/** The height sheet's buttons: kind 0 saves the height shown, kind 1 closes the sheet. */
class HeightButtonListener(private val kind: Int, private val dialog: HeightPickerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind other than 0 closes the sheet without saving.
        if (kind == 0) {
            dialog.confirmHeight()
        } else {
            dialog.dismiss()
        }
    }
}
