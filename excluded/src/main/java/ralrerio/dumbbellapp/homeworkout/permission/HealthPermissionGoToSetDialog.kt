package ralrerio.dumbbellapp.homeworkout.permission

import utils.display.DpUtils
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import common.res.ViewIds
import utils.locale.RtlUtils
import permission.listeners.GoToSetClickListener
import permission.listeners.GoToSetSheetCallback
import permission.listeners.PermissionCancelListener

class HealthPermissionGoToSetDialog(
    context: Context
) : WorkoutBottomSheetDialog(context) {

    init {
        // RTL locales get a separate layout instead of a mirrored one.
        val layoutId =
            if (RtlUtils.isRtl(context)) R.layout.dialog_activity_permission_gotoset_rtl else R.layout.dialog_activity_permission_gotoset
        setContentView(layoutInflater.inflate(layoutId, null))
    }

    private var confirmed = false

    var listener: PermissionCancelListener? = null
        set(value) {
            field = value
            show()
        }

    /**
     * Dismissing without confirmation reports a cancel to the listener; assigning the listener
     * shows the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) listener?.onCancel()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        val bottomSheet = view.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val goToSetSheetCallback =
            GoToSetSheetCallback(bottomSheetBehavior)
        // The peek height is far above any screen height, which keeps the sheet fully expanded on
        // open.
        bottomSheetBehavior.peekHeight = DpUtils.dpToPx(context, 10000f)

        bottomSheetBehavior.setBottomSheetCallback(goToSetSheetCallback)
        setCanceledOnTouchOutside(false)

        // From API 30 on, the second step shows different wording for reaching the permission
        // setting.
        if (Build.VERSION.SDK_INT > 29) {
            findViewById<TextView>(ViewIds.tv_step_2).setText(R.string.permission_goto_set_2_api_level_30)
        }
        val sub = findViewById<TextView>(ViewIds.tv_prompt)
        sub.text = context.getString(
            R.string.pg_permission_dialog_sub_title,
            context.getString(R.string.step_tracker)
        )
        val confirmButton = findViewById<TextView>(ViewIds.tv_confirm_button)
        confirmButton.setOnClickListener(GoToSetClickListener(this))
    }

}
