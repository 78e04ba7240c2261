package login

import android.app.Activity
import authtype.AuthTypeNames
import ba.d
import ba.i_2

/**
 * Runs when the sign-in task completes and reports the result to the provider's callback.
 */
class AuthCompleteListener<TResult>(private val helper: LoginProvider, activity: Activity) : d<Any> {

    override fun a(task: i_2<Any>) {
        var photoUrl = ""
        if (task.r()) {
            // A successful task can still leave no current user; that case is reported as an
            // error.
            val user = AuthUtils.auth.f
            if (user == null) {
                helper.callback?.onError(LoginException("Auth with ${AuthTypeNames.nameOf(helper.getLoginType())} user return null"))
            } else {
                if (user.b() != null) {
                    var url = user.b()!!.toString()
                    // Login type 2 is Facebook; every other type takes the Google provider's photo
                    photoUrl = if (helper.getLoginType() != 2) {
                        // Prefers the photo of the linked provider whose id is "google.com"; a
                        // null photo there gives an empty url.
                        val provider = user.q().firstOrNull { it.m() == "google.com" }
                        if (provider != null) {
                            url = provider.b()?.toString() ?: ""
                        }
                        // Swaps the size token in the url, e.g. "s96-c" becomes "s300-c", to
                        // request a larger image.
                        url.replace("s96-c", "s300-c")
                    } else {
                        // The timestamp makes every login produce a distinct url.
                        url + "?height=300&timestamp=${System.currentTimeMillis()}"
                    }
                }
                // Stored even when the user has no photo, overwriting any earlier value with an
                // empty string.
                LoginPreferences.userPhotoUrl = photoUrl
                LoginPreferences.loginType = AuthTypeNames.nameOf(helper.getLoginType())
                helper.callback?.onSuccess(user)
            }
        } else {
            // Stays empty when the task carries no exception.
            var message: String? = ""
            if (task.m() != null) {
                message = task.m()!!.message
            }
            helper.callback?.onError(LoginException("Auth with ${AuthTypeNames.nameOf(helper.getLoginType())} failed:$message"))
        }
    }
}
