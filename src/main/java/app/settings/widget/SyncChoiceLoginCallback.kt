package app.settings.widget

import eventbus.EventBus
import login.LoginListener
import ob.LoginResult2
import ul.Logger

/**
 * Unlike LoginDialogCallback this only broadcasts on the event bus; there is no per-dialog
 * listener to notify.
 */
class SyncChoiceLoginCallback(val dialog: SyncChoiceDialog) : LoginListener {

    override fun onCancel() {
        Logger.d("login cancel")
    }

    override fun onError(e: Exception) {
        EventBus.getInstance().emit("account_login", false, e)
    }

    override fun onSuccess(result: LoginResult2) {
        EventBus.getInstance().emit("account_login", true)
    }
}
