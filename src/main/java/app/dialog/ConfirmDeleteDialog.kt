package app.dialog

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import coach.leap.fitness.home.workout.training.R

/**
 * The small menu a long-pressed history row opens at the row: one "Delete" item. Choosing it calls
 * [DeleteConfirmListener.onConfirm]; closing the menu any other way calls
 * [DeleteConfirmListener.onCancel].
 */
class ConfirmDeleteDialog(val activity: Activity) {

    interface DeleteConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    fun show(anchor: View, listener: DeleteConfirmListener) {
        val popup = PopupMenu(activity, anchor)
        popup.menu.add(0, DELETE_ITEM, 0, activity.getString(R.string.delete_history_item))
        var confirmed = false
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == DELETE_ITEM) {
                confirmed = true
                listener.onConfirm()
                true
            } else {
                false
            }
        }
        popup.setOnDismissListener {
            if (!confirmed) listener.onCancel()
        }
        popup.show()
    }

    companion object {
        private const val DELETE_ITEM = 1
    }
}
