package notice

import android.app.Activity
import android.widget.Toast
import toast.ToastMessage

/**
 * The one pending-toast slot: a screen that finishes into another (upgraded, welcome back,
 * feedback sent) puts its message here and the next screen shows it once.
 */
object NoticeHolder {
    @JvmField
    var pending: ToastMessage? = null

    /** Shows the pending message on this screen, if any, and empties the slot. */
    @JvmStatic
    fun check(activity: Activity) {
        val message = pending ?: return
        pending = null
        Toast.makeText(activity, message.text, Toast.LENGTH_LONG).show()
    }
}
