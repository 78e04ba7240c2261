/*
 * Opens a small rename/delete popup at the clicked view's window position when a training plan
 * row's edit control is clicked. A PlanActionsHandler, built from the adapter, the plan and the
 * row position, is shared by both entries' listeners, and each listener also gets the popup. The
 * activity window is dimmed while the popup shows, and the activity is passed to
 * PopupDismissListener for the dismiss event.
 */
package app.mytraining

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.dialog.DeleteClickListener
import app.dialog.PopupDismissListener
import app.dialog.RenameClickListener
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter
import com.cylalor.workouthelper.vo.MyTrainingPlan

class EditPopupClickListener(
        private val adapter: MyTrainingAdapter,
        private val plan: MyTrainingPlan,
        private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The adapter's context is cast to Activity, so a context that is not an activity throws
        // ClassCastException here.
        val activity = adapter.context as Activity
        // layoutPosition is read at click time, so both actions target the row index as it was
        // when the popup opened.
        val planActions = PlanActionsHandler(adapter, plan, holder.layoutPosition)

        val inflater = LayoutInflater.from(activity)
        val contentView = inflater.inflate(R.layout.cp_popup_edit, null, false)
        val renameTv = contentView.findViewById<TextView>(R.id.rename_tv)
        val deleteTv = contentView.findViewById<TextView>(R.id.delete_tv)

        val popupWidth: Int = activity.resources.getDimension(R.dimen.cp_training_edit_popup_width_big).toInt()
        val popupHeight: Int = activity.resources.getDimension(R.dimen.cp_training_edit_popup_height_big).toInt()
        // The last argument makes the popup focusable.
        val popupWindow = PopupWindow(contentView, popupWidth, popupHeight, true)
        // A background drawable, here fully transparent, is set together with outside touchability
        // so that a touch outside the popup can close it.
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true

        val location = IntArray(2)
        // The view's x and y in window coordinates become the popup's top-left corner, because
        // showAtLocation below uses TOP or LEFT gravity.
        view.getLocationInWindow(location)

        val lp = activity.window.attributes
        // The whole activity window is drawn at 70% opacity while the popup is open.
        lp.alpha = 0.7f
        activity.window.attributes = lp

        popupWindow.setOnDismissListener(PopupDismissListener(activity))

        popupWindow.showAtLocation(
                view, Gravity.TOP or Gravity.LEFT,
                location[0], location[1]
        )

        // The listeners are attached after the popup is shown.
        renameTv.setOnClickListener(RenameClickListener(popupWindow, planActions))
        deleteTv.setOnClickListener(DeleteClickListener(popupWindow, planActions))
    }
}
