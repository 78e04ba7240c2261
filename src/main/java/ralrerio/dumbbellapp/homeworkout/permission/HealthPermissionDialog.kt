/*
 * Shows a bottom-sheet permission prompt and reports a cancel if it closes without confirmation.
 * The constructor inflates the layout through the overridden setContentView, which sets up the
 * sheet, the prompt text and the confirm button. Assigning listener then shows the dialog, and
 * dismiss calls onCancel on that listener unless confirmed is true.
 */
package ralrerio.dumbbellapp.homeworkout.permission

import display.DensityUtils
import android.content.Context
import android.view.View
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import permission.listeners.HealthPermissionClickListener
import app.settings.widget.SheetStateCallback
import permission.listeners.PermissionCancelListener

class HealthPermissionDialog(
    context: Context
) : WorkoutBottomSheetDialog(context) {

    init {
        setContentView(layoutInflater.inflate(R.layout.dialog_activity_permission, null))
    }

    /**
     * Assigning a listener also shows the dialog, so do any other setup before this assignment.
     */
    var listener: PermissionCancelListener? = null
        set(value) {
            field = value
            show()
        }

    var confirmed = false

    override fun dismiss() {
        super.dismiss()
        // Any dismissal, including a cancel, is reported as onCancel unless confirmed was set to
        // true first.
        if (!confirmed) listener?.onCancel()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // The parent exists only after super.setContentView has placed the view in the sheet
        // container, so this cast must follow that call.
        val bottomSheet = view.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val healthPermissionSheetCallback =
            SheetStateCallback(bottomSheetBehavior)
        // A peek height far larger than any screen makes the collapsed sheet show its whole
        // content.
        bottomSheetBehavior.peekHeight = DensityUtils.dpToPx(context, 10000f)

        bottomSheetBehavior.setBottomSheetCallback(healthPermissionSheetCallback)
        setCanceledOnTouchOutside(false)

        val sub = findViewById<TextView>(R.id.tv_prompt)
        sub.text = context.getString(
            R.string.pg_permission_dialog_sub_title,
            context.getString(R.string.step_tracker)
        )
        val confirmButton = findViewById<TextView>(R.id.tv_confirm_button)
        confirmButton.setOnClickListener(HealthPermissionClickListener(this))
    }

}
