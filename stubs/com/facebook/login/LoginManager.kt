// Stand-in for com.facebook.login.LoginManager (facebook-login). Nobody signs in to Facebook here:
// a login answers "cancelled" to the registered callback (posted to the main thread), as when the
// user backs out of the Facebook screen; logOut has nobody to sign out.
package com.facebook.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginManager private constructor() {

    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        this.callback = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val callback = callback
        // Answers cancel without opening any sign-in screen and ignores the permissions, unlike
        // the SDK's login.
        Handler(Looper.getMainLooper()).post { callback?.onCancel() }
    }

    fun logOut() {}

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
