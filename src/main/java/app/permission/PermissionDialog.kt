package app.permission

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import app.settings.widget.DialogClickListener
import coach.leap.fitness.home.workout.training.R

/**
 * Asks for a permission: a message and an action button. The button (DialogClickListener 4) tells
 * the listener and closes the dialog.
 */
class PermissionDialog(context: Context) : AppCompatDialog(context) {
    @JvmField
    var listener: DismissListener? = null

    /** Set once the action was reported, so closing the dialog reports nothing more. */
    @JvmField
    var callbackSuppressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // The button's handling lives in DialogClickListener case 4. Unlike GotoSettingsDialog, no
        // dismiss listener is set here, so closing without the button reports nothing from this
        // class.
        findViewById<android.view.View>(R.id.btn_permission_action)?.setOnClickListener(DialogClickListener(this, 4))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
