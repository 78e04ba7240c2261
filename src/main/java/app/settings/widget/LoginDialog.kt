/*
 * Bottom sheet offering Google or Facebook sign-in, always showing the login panel of its layout.
 * A provider tap runs startLogin, which ends any current session, closes the sheet and, if the
 * device is online, hands the sign-in to LoginManager2 with a LoginDialogCallback that reports
 * back through loginListener.
 */
package app.settings.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.setClickListenerWithTrigger
import app.iap.util.BaseBottomSheetDialog
import app.listener2.ViewClickListener
import app.device.NetworkHelper
import login.LoginException
import coach.leap.fitness.home.workout.training.R
import eventbus.EventBus
import login.AuthUtils
import login.FacebookLoginProvider
import login.GoogleLogin
import login.LoginCancelListener
import login.LoginManager2

class LoginDialog(val activity: Activity) : BaseBottomSheetDialog(activity) {

    init {
        setContentView(R.layout.layout_login_dialog)
    }

    var loginListener: LoginCancelListener? = null

    var callback: (() -> Unit)? = null

    /**
     * Called from init, so the panel setup and click wiring happen once per dialog; the logout
     * panel of the same layout stays hidden.
     */
    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        findViewById<ConstraintLayout>(R.id.ly_login)!!.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ly_logout)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_login)!!.setText(R.string.restore_existing_data)

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(ViewClickListener(this, 24))

        findViewById<View>(R.id.bg_google)!!.setClickListenerWithTrigger {
            startLogin(this, 1)
        }
        findViewById<View>(R.id.bg_facebook)!!.setClickListenerWithTrigger {
            startLogin(this, 2)
        }

    }
    companion object {
        const val DEFAULT_STYLE = 0

        fun startLogin(dialog: LoginDialog, loginType: Int) {
            // An existing session is fully ended first: each linked Google or Facebook provider is
            // signed out, then the auth session, and account_logout is emitted.
            if (AuthUtils.isLoggedIn) {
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
            dialog.dismiss()
            val context = dialog.context
            // The network check runs after sign-out and dismissal, so an offline attempt still
            // leaves the user signed out; it emits a failed account_login and calls
            // loginListener.onError with a new LoginException.
            if (!NetworkHelper.isNetworkConnected(context)) {
                EventBus.getInstance().emit("account_login", false, LoginException())
                dialog.loginListener?.onError(LoginException())
                return
            }
            LoginManager2.login(dialog.activity, loginType, LoginDialogCallback(dialog))
        }

    }
}
