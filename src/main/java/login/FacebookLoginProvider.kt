/*
 * Facebook implementation of LoginProvider: login registers a callback with the Facebook
 * LoginManager and starts a read-permission login. The host must forward activity results through
 * onActivityResult so the CallbackManager can deliver the outcome. A successful Facebook login is
 * exchanged for a Firebase credential and finished by AuthCompleteListener, while cancel and
 * errors go straight to the stored callback.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider

class FacebookLoginProvider : LoginProvider() {

    private val permissions: List<String> = listOf("email", "public_profile")

    /**
     * Created on first use and shared by every login on this provider.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create()
    }

    override fun getLoginType(): Int {
        // Type 2 selects the Facebook photo URL handling in AuthCompleteListener.
        return 2
    }

    override fun login(activity: Activity, callback: LoginListener) {
        this.activity = activity
        this.callback = callback

        // Registering again on each login replaces the previous callback.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // Signs in to Firebase with the Facebook token, as GoogleLogin does with its account.
                    callbackFactory?.invoke()
                    val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                    AuthUtils.auth.signInWithCredential(credential).addOnCompleteListener(activity, AuthCompleteListener<Any>(this@FacebookLoginProvider, activity))
                }

                override fun onCancel() {
                    this@FacebookLoginProvider.callback?.onCancel()
                }

                override fun onError(exception: FacebookException) {
                    this@FacebookLoginProvider.callback?.onError(exception)
                }
            }
        )

        LoginManager.getInstance().logInWithReadPermissions(activity, permissions)
    }

    override fun logout(context: Context) {
        // Only ends the Facebook session; the Firebase sign-in is left untouched here.
        LoginManager.getInstance().logOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
