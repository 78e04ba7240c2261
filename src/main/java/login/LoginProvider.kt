/*
 * State shared between a sign-in flow and its completion: subclasses set activity and callback in
 * login, and AuthCompleteListener reports through callback.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent

abstract class LoginProvider {
    var callbackFactory: (() -> Unit)? = null
    var callback: LoginListener? = null

    /**
     * Set by login(); cleared when the login ends.
     */
    var activity: Activity? = null

    abstract fun getLoginType(): Int

    abstract fun login(activity: Activity, callback: LoginListener)

    abstract fun logout(context: Context)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
