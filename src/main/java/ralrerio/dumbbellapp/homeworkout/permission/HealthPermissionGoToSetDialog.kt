/*
 * Shows a bottom-sheet dialog with steps for granting a permission in system settings, and reports
 * a cancel if it closes without confirmation. The layout is chosen by text direction. The
 * overridden setContentView sets up the sheet, adjusts the step text by API level, fills in the
 * prompt and attaches the confirm handler. Assigning listener shows the dialog, and dismiss calls
 * onCancel unless confirmed is true.
 */
package ralrerio.dumbbellapp.homeworkout.permission

import display.DensityUtils
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import app.fitness.helper.FitnessHelper
import permission.listeners.GoToSetClickListener
import app.settings.widget.SheetStateCallback
import permission.listeners.PermissionCancelListener

class HealthPermissionGoToSetDialog(
    context: Context
) : WorkoutBottomSheetDialog(context) {

    init {
        // Both layouts must contain tv_step_2, tv_prompt and tv_confirm_button, because
        // setContentView looks up those ids whichever layout is used.
        val layoutId =
            if (FitnessHelper.isRtlLanguage(context)) R.layout.dialog_activity_permission_gotoset_rtl else R.layout.dialog_activity_permission_gotoset
        setContentView(layoutInflater.inflate(layoutId, null))
    }

    var confirmed = false

    var listener: PermissionCancelListener? = null
        set(value) {
            field = value
            // Setting listener shows the dialog at once, so assign it only after the dialog is
            // fully configured.
            show()
        }

    override fun dismiss() {
        super.dismiss()
        // Every dismissal calls onCancel unless confirmed was already true.
        if (!confirmed) listener?.onCancel()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // The cast only works after super.setContentView has attached the view to the sheet
        // container.
        val bottomSheet = view.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val goToSetSheetCallback =
            SheetStateCallback(bottomSheetBehavior)
        bottomSheetBehavior.peekHeight = DensityUtils.dpToPx(context, 10000f)

        bottomSheetBehavior.setBottomSheetCallback(goToSetSheetCallback)
        setCanceledOnTouchOutside(false)

        // A value above 29 means API level 30 or later, which gets replacement text for step 2.
        // Older versions keep the text from the layout.
        if (Build.VERSION.SDK_INT > 29) {
            findViewById<TextView>(R.id.tv_step_2).setText(R.string.permission_goto_set_2_api_level_30)
        }
        val sub = findViewById<TextView>(R.id.tv_prompt)
        // The step_tracker string fills the format argument of the prompt subtitle.
        sub.text = context.getString(
            R.string.pg_permission_dialog_sub_title,
            context.getString(R.string.step_tracker)
        )
        val confirmButton = findViewById<TextView>(R.id.tv_confirm_button)
        confirmButton.setOnClickListener(GoToSetClickListener(this))
    }

}
