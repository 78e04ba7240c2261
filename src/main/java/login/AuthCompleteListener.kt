/*
 * Handles the result of a Firebase sign-in for a LoginProvider. On success it derives a profile
 * photo URL, stores it and the login type name in LoginPreferences, and passes the Firebase user
 * to the provider's callback. On failure, or when no current user exists, it reports a
 * LoginException instead.
 */
package login

import android.app.Activity
import authtype.AuthTypeNames
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

class AuthCompleteListener<TResult>(private val helper: LoginProvider, activity: Activity) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        // Stays empty when the user has no photo, so an empty string is stored.
        var photoUrl = ""
        if (task.isSuccessful) {
            val user = AuthUtils.auth.currentUser
            if (user == null) {
                helper.callback?.onError(LoginException("Auth with ${AuthTypeNames.nameOf(helper.getLoginType())} user return null"))
            } else {
                if (user.photoUrl != null) {
                    var url = user.photoUrl!!.toString()
                    // Login type 2 is Facebook; every other type takes the Google provider's photo
                    photoUrl = if (helper.getLoginType() != 2) {
                        val provider = user.providerData.firstOrNull { it.providerId == "google.com" }
                        if (provider != null) {
                            url = provider.photoUrl?.toString() ?: ""
                        }
                        // Swaps the size token, e.g. .../s96-c/photo.jpg becomes
                        // .../s300-c/photo.jpg; URLs without the token pass unchanged.
                        url.replace("s96-c", "s300-c")
                    } else {
                        // Appends a height and the current time, so the stored URL differs on each
                        // login.
                        url + "?height=300&timestamp=${System.currentTimeMillis()}"
                    }
                }
                LoginPreferences.userPhotoUrl = photoUrl
                LoginPreferences.loginType = AuthTypeNames.nameOf(helper.getLoginType())
                helper.callback?.onSuccess(user)
            }
        } else {
            var message: String? = ""
            if (task.exception != null) {
                message = task.exception!!.message
            }
            helper.callback?.onError(LoginException("Auth with ${AuthTypeNames.nameOf(helper.getLoginType())} failed:$message"))
        }
    }
}
