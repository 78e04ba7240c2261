package app.fit

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Google Fit permission for body data (weight and height). Fit counts as linked when a Google
 * account is signed in; with the Fit stand-in no account is, so nothing asks for permission and
 * nothing is synced.
 */
object FitPermissionManager {
    /** The permission dialog on screen while a request runs (closed when its result arrives). */
    @JvmField
    var dialog: android.app.Dialog? = null

    /** Told of the result of the running request (request code 13). */
    @JvmField
    var callback: FitPermissionCallback? = null

    /** Whether the daily tab shows its "connect Google Fit" tip: only while Fit is linked. */
    @JvmStatic
    fun shouldShowTip(context: Context): Boolean = needsFitPermission(context)

    /**
     * Any signed-in Google account counts here; granted Fit scopes are not checked.
     */
    private fun isFitLinked(context: Context): Boolean =
        GoogleSignIn.getLastSignedInAccount(context) != null

    /** Whether the profile shows its Google Fit row: only while Fit is linked. */
    @JvmStatic
    fun isFitSupported(context: Context): Boolean = isFitLinked(context)

    /** Whether the weight screen shows its "allow Google Fit" tip. */
    @JvmStatic
    fun needsFitPermission(context: Context): Boolean = isFitLinked(context)

    /** Whether a new body value (> 0) has to go to Fit, which needs the permission first. */
    @JvmStatic
    fun needsBodyDataUpdate(context: Context, value: Float, isWeight: Boolean): Boolean =
        value > 0 && isFitLinked(context)

    /** Asks for the permission: without a linked account the request fails at once. */
    @JvmStatic
    fun checkFitPermission(activity: Activity, callback: FitPermissionCallback) {
        // No dialog is opened here; onRequest leaves the actual asking to the caller.
        if (isFitLinked(activity)) {
            callback.onRequest()
        } else {
            // The failure is reported synchronously, before checkFitPermission returns.
            callback.onFailed()
        }
    }
}
