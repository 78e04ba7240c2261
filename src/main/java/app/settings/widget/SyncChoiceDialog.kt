/*
 * Account bottom sheet that, when built, logs a show event and picks one of two panels of the
 * login layout by whether a user is signed in. The signed-in panel shows the stored email, photo,
 * display name and provider icon, and offers logout behind a confirmation dialog; the signed-out
 * panel offers Google or Facebook sign-in through startLogin. The panel is chosen once in
 * setContentView and is not refreshed if the session changes while the sheet is open. Login
 * results go to SyncChoiceLoginCallback, which only broadcasts them.
 */
package app.settings.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.setClickListenerWithTrigger
import analytics.Analytics
import app.device.NetworkHelper
import app.listener2.ClickDispatcher3
import app.player.CustomAlertDialogBuilder
import login.LoginException
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cytevex.widget.CircleImageView
import coach.leap.fitness.home.workout.training.R
import eventbus.EventBus
import login.AuthUtils
import login.FacebookLoginProvider
import login.GoogleLogin
import login.LoginManager2

class SyncChoiceDialog(val activity: Activity) : BottomSheetDialog(activity, R.style.PickerBottomSheetDialog) {

    init {
        setContentView(R.layout.layout_login_dialog)
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        // Logged every time setContentView runs, which the init block does once per dialog.
        activity?.let {
            Analytics.logEvent(it, "account_syncchoice_show", "")
        }
        if (AuthUtils.isLoggedIn) {
            findViewById<ConstraintLayout>(R.id.ly_login)!!.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ly_logout)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_close_logout)!!.setOnClickListener(ActionClickListener(this, 0))
            findViewById<TextView>(R.id.tv_account)!!.text = AuthUtils.getEmail("")
            // Loads the stored photo URL into the circular image, showing the default user icon as
            // placeholder while loading.
            Glide.with(context)
                .load(AuthUtils.storedPhotoUrl)
                .placeholder(R.drawable.icon_user_default)
                .dontAnimate()
                .into(findViewById<CircleImageView>(R.id.iv_account_logout)!!)
            val displayName = AuthUtils.displayName()
            // A null or empty display name hides the subtitle rather than showing a blank line.
            if (displayName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_sub_title)!!.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_sub_title)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sub_title)!!.text = displayName
            }
            // The sheet is dismissed before the confirmation opens; cancelling the confirmation
            // leaves the user signed in with the sheet closed.
            findViewById<TextView>(R.id.tv_logout)!!.setClickListenerWithTrigger {
                dismiss()
                val builder = CustomAlertDialogBuilder(context)
                builder.setMessage(context.getString(R.string.login_out_sure))
                builder.setPositiveButton(context.getString(R.string.action_ok), LogoutClickListener(this))
                builder.setNegativeButton(context.getString(R.string.action_cancel), null)
                builder.show()
            }
            findViewById<TextView>(R.id.tv_cancel)!!.setClickListenerWithTrigger {
                dismiss()
            }
            // Only stored login type 2 shows the Facebook icon; any other value, including 1,
            // shows Google.
            if (AuthUtils.storedLoginType == 2) {
                findViewById<ImageView>(R.id.iv_type)!!.setImageResource(R.drawable.icon_login_facebook_r)
            } else {
                findViewById<ImageView>(R.id.iv_type)!!.setImageResource(R.drawable.icon_login_google_r)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.ly_login)!!.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ly_logout)!!.visibility = View.GONE

            findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(ClickDispatcher3(this, 29))

            findViewById<View>(R.id.bg_google)!!.setClickListenerWithTrigger {
                startLogin(this, 1)
            }
            findViewById<View>(R.id.bg_facebook)!!.setClickListenerWithTrigger {
                startLogin(this, 2)
            }
        }
    }
    companion object {
        const val DEFAULT_STYLE = 0

        fun startLogin(dialog: SyncChoiceDialog, loginType: Int) {
            // Runs only when a session exists at tap time, for example one started after this
            // sheet chose its signed-out panel; each linked Google or Facebook provider is signed
            // out before the auth session.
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
            // Offline attempts emit a failed account_login and stop; unlike LoginDialog there is
            // no listener to notify, and the user stays signed out if the branch above ran.
            if (!NetworkHelper.isNetworkConnected(context)) {
                EventBus.getInstance().emit("account_login", false, LoginException())
                return
            }
            LoginManager2.login(dialog.activity, loginType, SyncChoiceLoginCallback(dialog))
        }

    }
}
