package util

import android.view.View

object ViewUtils {
    /** Hides [view] when [gone] (GONE, or only INVISIBLE when [keepSpace]); shows it otherwise. */
    @JvmStatic
    fun setGone(view: View, gone: Boolean, keepSpace: Boolean) {
        // keepSpace only matters when gone is true.
        view.visibility = if (!gone) View.VISIBLE else if (keepSpace) View.INVISIBLE else View.GONE
    }
}
