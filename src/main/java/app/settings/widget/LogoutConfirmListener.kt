package app.settings.widget

import android.content.DialogInterface
import eventbus.EventBus
import login.AuthUtils
import login.FacebookLoginProvider
import login.GoogleLogin

/**
 * "OK" of the sign-out confirmation opened from SyncChoiceDialog: signs out of each linked provider
 * and of the account, then tells the app ("account_logout").
 */
class LogoutConfirmListener(val dialog: SyncChoiceDialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        val context = dialog.context
        AuthUtils.auth.currentUser?.providerData?.forEach { userInfo ->
            if (userInfo?.providerId == "google.com") {
                GoogleLogin().logout(context)
            }
            if (userInfo?.providerId == "facebook.com") {
                FacebookLoginProvider().logout(context)
            }
        }
        AuthUtils.auth.signOut()
        EventBus.getInstance().emit("account_logout")
    }
}
