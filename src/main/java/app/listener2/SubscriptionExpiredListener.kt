package app.listener2

import android.app.Activity
import lanronia.LanroNiaDialog

/**
 * The buttons of the "subscription expired" dialog the debug lab shows as a preview
 * (ClickDispatcher type 1). The preview changes nothing: both buttons leave the screen as it is,
 * and back closes the dialog.
 */
class SubscriptionExpiredListener(private val activity: Activity) : LanroNiaDialog.DialogActionListener {
    /**
     * Neither button acts, so whichever is used, the screen stays unchanged.
     */
    override fun onPositive() {
    }

    override fun onNegative() {
    }
}
