/*
 * Relays login results from LoginManager2 to the owning LoginDialog: outcomes are broadcast on
 * EventBus and forwarded to the dialog's loginListener.
 */
package app.settings.widget

import eventbus.EventBus
import login.LoginListener
import com.google.firebase.auth.FirebaseUser
import logging.Logger
import login.LoginException

class LoginDialogCallback(val dialog: LoginDialog) : LoginListener {

    override fun onCancel() {
        dialog.loginListener?.onCancel()
        Logger.d("login cancel")
    }

    override fun onError(e: Exception?) {
        // The event always carries an exception, substituting LoginException for null, while the
        // listener receives e as given.
        EventBus.getInstance().emit("account_login", false, e ?: LoginException())
        dialog.loginListener?.onError(e)
    }

    override fun onSuccess(result: FirebaseUser?) {
        EventBus.getInstance().emit("account_login", true)
        dialog.loginListener?.onSuccess(result)
    }
}
