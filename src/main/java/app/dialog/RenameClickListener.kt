package app.dialog

import android.view.View
import android.widget.PopupWindow

/** "Rename" of a plan row's popup: closes the popup and asks for the new name. */
class RenameClickListener(private val popupWindow: PopupWindow, private val listener: PlanActionListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The popup is dismissed first, so the rename prompt does not open beneath it.
        popupWindow.dismiss()
        listener.onRename()
    }
}
