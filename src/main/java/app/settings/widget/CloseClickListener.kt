package app.settings.widget

import android.app.Dialog
import android.view.View

/**
 * Close button of a sheet (type 0: the account panel of SyncChoiceDialog): dismisses it.
 */
class CloseClickListener(val dialog: Dialog, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
