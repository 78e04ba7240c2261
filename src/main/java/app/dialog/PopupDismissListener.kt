package app.dialog

import android.app.Activity
import android.widget.PopupWindow

/** Undoes the dimming of [activity] that a plan row's popup set while it showed. */
class PopupDismissListener(private val activity: Activity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val lp = activity.window.attributes
        // 1 is fully opaque. The attributes must be set back on the window to take effect.
        lp.alpha = 1f
        activity.window.attributes = lp
    }
}
