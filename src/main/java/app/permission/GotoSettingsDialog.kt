package app.permission

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import coach.leap.fitness.home.workout.training.R

/**
 * Shown when a permission was refused for good: the message says it can only be granted in the
 * system settings; the action button tells the listener (which opens them) and closes the dialog;
 * closing it otherwise tells the listener onDismiss.
 */
class GotoSettingsDialog(context: Context) : AppCompatDialog(context) {
    @JvmField
    var listener: DismissListener? = null
    /**
     * Set on the action tap, so the dismiss that follows does not also report onDismiss.
     */
    private var acted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        findViewById<TextView>(R.id.tv_permission_message)?.setText(R.string.permission_goto_settings_message)
        findViewById<TextView>(R.id.btn_permission_action)?.setText(R.string.permission_goto_settings_action)
        findViewById<View>(R.id.btn_permission_action)?.setOnClickListener {
            // Set before dismiss(), because the dismiss listener reads it.
            acted = true
            listener?.onAction()
            dismiss()
        }
        setOnDismissListener {
            // Back, a tap outside or a dismiss call all count as closing without the action.
            if (!acted) listener?.onDismiss()
        }
    }
}
