package unnamed

import android.view.View
import com.cytevex.widget.picker.UnitSetDialog

/** The unit sheet's buttons: kind 0 confirms the picked units, kind 1 closes the sheet. */
class UnitButtonListener(private val kind: Int, private val dialog: UnitSetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind other than 0 closes the sheet without confirming.
        if (kind == 0) dialog.confirmUnit() else dialog.dismiss()
    }
}
