/*
 * Broadcasts SyncChoiceDialog login results on EventBus only; cancellation is just logged, and a
 * null error is replaced by LoginException in the failed event.
 */
package app.settings.widget

import eventbus.EventBus
import login.LoginListener
import com.google.firebase.auth.FirebaseUser
import logging.Logger
import login.LoginException

class SyncChoiceLoginCallback(val dialog: SyncChoiceDialog) : LoginListener {

    override fun onCancel() {
        Logger.d("login cancel")
    }

    override fun onError(e: Exception?) {
        EventBus.getInstance().emit("account_login", false, e ?: LoginException())
    }

    override fun onSuccess(result: FirebaseUser?) {
        EventBus.getInstance().emit("account_login", true)
    }
}
