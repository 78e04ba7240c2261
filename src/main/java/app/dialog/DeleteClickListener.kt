package app.dialog

import android.view.View
import android.widget.PopupWindow

/** "Delete" of a plan row's popup: closes the popup and asks before deleting. */
class DeleteClickListener(private val popupWindow: PopupWindow, private val listener: PlanActionListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The popup is dismissed first, so it is gone before the confirm step shows.
        popupWindow.dismiss()
        listener.onDelete()
    }
}
