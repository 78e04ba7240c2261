/*
 * Serves as the single entry point for login. login records the caller's listener, builds a
 * provider for the type, starts it with a private listener, logs a start event and arranges a
 * loading dialog. The private listener passes each outcome to the caller first, then logs
 * analytics, dismisses the dialog and clears the listener and the provider's callback and
 * activity, so a finished login cannot report again. The provider, listener and dialog are shared
 * mutable state on this object, and each new login replaces them.
 */
package login

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import authtype.AuthTypeNames
import coach.leap.fitness.home.workout.training.R
import com.google.firebase.auth.FirebaseUser

object LoginManager2 {

    /**
     * Stays set after a login ends; only its callback and activity are cleared.
     */
    var currentProvider: LoginProvider? = null
    var listener: LoginListener? = null

    @SuppressLint("StaticFieldLeak")
    var progressDialog: ProgressDialog? = null
    /**
     * The one instance handed to every provider as its callback.
     */
    private val callback = LoginManagerListener()

    private class LoginManagerListener : LoginListener {
        override fun onCancel() {
            listener?.onCancel()
            try {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener = null
            currentProvider?.callback = null
            currentProvider?.activity = null
        }

        override fun onError(error: Exception?) {
            listener?.onError(error)
            // Only LoginException errors are logged; a NetworkException is forwarded but not
            // logged. For a Google failure, the content reads "class login.LoginException Sign
            // Google Failed:" followed by the message.
            if (error is LoginException) {
                val content = LoginException::class.java.toString() + " " + error.message
                Analytics.logEvent(
                    currentProvider?.activity,
                    "login_error",
                    AuthTypeNames.nameOf(currentProvider?.getLoginType() ?: 0) + ", " + content
                )
            }
            try {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener = null
            currentProvider?.callback = null
            currentProvider?.activity = null
        }

        override fun onSuccess(loginResult: FirebaseUser?) {
            listener?.onSuccess(loginResult)
            // This is logged before the provider's activity is cleared below, because the event
            // needs that activity.
            Analytics.logEvent(
                currentProvider?.activity,
                "login_success",
                ""
            )
            try {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            listener = null
            currentProvider?.callback = null
            currentProvider?.activity = null
        }

    }

    fun createProvider(type: Int): LoginProvider {
        // Every type other than 2 gives a GoogleLogin.
        return if (type == 2)
            FacebookLoginProvider()
        else GoogleLogin()
    }

    fun dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun login(activity: Activity, type: Int, listener: LoginListener?) {
        this.listener = listener
        currentProvider = createProvider(type)
        // The provider's login must run before showProgress, because it is what sets the activity
        // that showProgress reads.
        currentProvider?.login(activity, callback)

        logEvent("login_start", "")

        // Type 1 is the Google login (see GoogleLogin.getLoginType)
        if (type == 1) {
            showProgress()
        } else {
            // For other types, the dialog is deferred until the provider calls callbackFactory.
            currentProvider?.callbackFactory = LoadingDialogAction
        }
    }

    /**
     * The content is prefixed with the provider's auth type name, using 0 when there is no
     * provider. For example, "login_start" is sent with that name followed by ", ".
     */
    fun logEvent(event: String, content: String) {
        Analytics.logEvent(
            currentProvider?.activity,
            event,
            AuthTypeNames.nameOf(currentProvider?.getLoginType() ?: 0) + ", " + content
        )
    }

    fun showProgress() {
        val activity = currentProvider?.activity
        if (activity != null) {

            // dismissProgress clears the old dialog only when it is showing; otherwise it is just
            // replaced below.
            dismissProgress()

            val progressDialog: ProgressDialog =
                ProgressDialog.show(
                    activity,
                    null,
                    activity.getString(R.string.loading),

                    )

            progressDialog.setCancelable(true)
            this.progressDialog = progressDialog
        }
    }

}
