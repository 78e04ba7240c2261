package app.guide

import androidx.fragment.app.Fragment
import app.fit.FitPermissionCallback
import app.fit.FitPermissionManager

/**
 * The Me tab's Google Fit check (ViewClickHandler case 14): asks for the Fit permission for body
 * data when [request] is set; the answer arrives through [fitCallback] when a screen sets one.
 */
open class MineFragment : Fragment() {
    @JvmField
    var fitCallback: FitPermissionCallback? = null

    fun checkFitPermissions(request: Boolean, silent: Boolean) {
        val callback = fitCallback
        // Nothing happens unless a request is asked for, the fragment is attached and a callback
        // is set.
        if (!request || !isAdded || callback == null) return
        FitPermissionManager.checkFitPermission(requireActivity(), callback)
    }
}
