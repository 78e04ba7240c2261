package login

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Base for one sign-in method; subclasses report their type and forward activity results.
 */
abstract class LoginProvider {
    var callbackFactory: (() -> Unit)? = null
    var callback: LoginListener? = null

    /**
     * Set by login(); reading it before then throws.
     */
    lateinit var activity: Activity

    abstract fun getLoginType(): Int

    abstract fun login(activity: Activity, callback: LoginListener)

    abstract fun logout(context: Context)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
