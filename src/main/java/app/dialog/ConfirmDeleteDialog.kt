package app.dialog

import android.app.Activity
import android.view.View
import com.zaldadex.daily.view.DeletePop

/**
 * The small delete popup a long-pressed history row opens at the row ([DeletePop]). Tapping it
 * calls [DeleteConfirmListener.onConfirm]; closing it any other way calls
 * [DeleteConfirmListener.onCancel].
 */
class ConfirmDeleteDialog(val activity: Activity) {

    interface DeleteConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    fun show(anchor: View, listener: DeleteConfirmListener) {
        // A new popup is made for each call. Its two callbacks are mapped onto this listener, so
        // callers never see DeletePop's interface.
        DeletePop(activity).showAtAnchor(anchor, object : DeletePop.DeleteListener {
            override fun onDelete() = listener.onConfirm()
            override fun onCancel() = listener.onCancel()
        })
    }
}
