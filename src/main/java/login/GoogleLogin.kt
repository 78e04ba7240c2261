/*
 * Signs a user in with Google and then exchanges the Google id token for a Firebase credential.
 * login stores the activity and callback and launches the Google sign-in screen with request code
 * 30001. The host activity must forward its onActivityResult here, where the returned intent is
 * turned into an account and handed to loginWithAccount. That method checks the stored activity
 * and the network, runs callbackFactory, then signs into Firebase with a completion listener.
 * Errors and cancellations go to the stored callback, while logout only signs the Google client
 * out.
 */
package login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.device.NetworkHelper
import coach.leap.fitness.home.workout.training.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.firebase.auth.GoogleAuthProvider
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import network.NetworkException
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects

@SuppressLint("RestrictedApi")
internal class GoogleLogin : LoginProvider() {

    override fun login(activity: Activity, callback: LoginListener) {
        this.activity = activity
        this.callback = callback

        val gso = getGso(context = activity, withLastAccountScopes = true)
        // Configure Google Sign In

        val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        val signInIntent = mGoogleSignInClient.signInIntent
        // The request code must match the check in onActivityResult; results with any other code
        // are ignored there.
        activity.startActivityForResult(signInIntent, 30001)
    }

    override fun logout(context: Context) {
        try {
            // Logout builds only the base options and does not copy the scopes of the last
            // signed-in account.
            val gso = getGso(context = context, withLastAccountScopes = false)
            GoogleSignIn.getClient(context, gso).signOut()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, LogoutSuccessListener)
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, LogoutFailureListener)

        } catch (e: Exception) {
            // Failures while building the client or starting sign-out are only printed, and no
            // callback is told.
            e.printStackTrace()
        }
    }

    // Starts from GoogleSignInOptions.DEFAULT_SIGN_IN, requests an id token for the web client id
    // and, when asked, keeps the scopes of the last signed-in account.
    private fun getGso(context: Context, withLastAccountScopes: Boolean): GoogleSignInOptions {
        val clientId: String = context.getString(R.string.default_web_client_id)
        // requestIdToken rejects an empty web client id, and a different server client id
        // ("two different server client ids provided").
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .requestProfile()
        // Each scope already granted to the last signed-in account is requested again, so a repeat
        // sign-in asks for at least the same set.
        if (withLastAccountScopes) {
            val lastAccount = GoogleSignIn.getLastSignedInAccount(context)
            if (lastAccount != null) {
                "lastAccount grantedScopes: ${lastAccount.grantedScopes}"
                for (scope in lastAccount.grantedScopes) {
                    builder.requestScopes(scope)
                }
            }
        }
        return builder.build()
    }

    object LogoutSuccessListener : OnSuccessListener<Void?> {
        override fun onSuccess(p0: Void?) {
        }
    }

    object LogoutFailureListener : OnFailureListener {
        override fun onFailure(p0: Exception) {
            "google logout fail ${p0.message}"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 30001) {
            if (resultCode == Activity.RESULT_OK) {
                // A null intent is treated as an internal error, not as a cancel.
                val signInResult = if (data == null) {
                    GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
                } else {
                    // When the account extra is missing, the status extra explains the failure,
                    // with internal error as the fallback when that is missing too.
                    val status = data.getParcelableExtra<Status>("googleSignInStatus")
                    val signInAccount = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                    if (signInAccount == null) {
                        GoogleSignInResult(null, status ?: Status.RESULT_INTERNAL_ERROR)
                    } else {
                        GoogleSignInResult(signInAccount, Status.RESULT_SUCCESS)
                    }
                }
                val account = signInResult.signInAccount
                // Wrapping the result in a Task lets getResult below throw an ApiException built
                // from the failure status.
                val task: Task<GoogleSignInAccount> =
                    if (signInResult.status.isSuccess && account != null) Tasks.forResult(account)
                    else Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.status))
                try {
                    val currentAccount = task.getResult(ApiException::class.java)
                    // getResult returns only the non-null account from Tasks.forResult, so the
                    // assertion holds on this path.
                    loginWithAccount(currentAccount!!)
                } catch (e: ApiException) {
                    e.printStackTrace()
                    val msg = "Google sign in failed: " + e.message

                    // The message from the ApiException is passed on, with the exception kept as
                    // the cause.
                    callback?.onError(LoginException("Sign Google Failed:" + e.message, e))
                }
            } else {
                // Any result code other than RESULT_OK is reported as a cancel, whatever the
                // reason.
                callback?.onCancel()
            }
        }
    }

    fun loginWithAccount(acct: GoogleSignInAccount) {
        "firebaseAuthWithGoogle:${acct.id!!}"

        // Only the id token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        val context = this.activity
        // The activity is cleared by LoginManager2's listener after a login finishes, so a late
        // call stops here with an error.
        if (context == null) {
            callback?.onError(LoginException("context is null"))
            return
        }

        if (!NetworkHelper.isNetworkConnected(context)) {
            callback?.onError(NetworkException())
            return
        }

        // callbackFactory is null unless LoginManager2.login was called with a type other than 1,
        // which sets it to LoadingDialogAction.
        callbackFactory?.invoke()
        AuthUtils.auth.signInWithCredential(credential).addOnCompleteListener(context, AuthCompleteListener<Any>(this,context))
    }

    /**
     * LoginManager2 checks for 1 to show its progress dialog right away.
     */
    override fun getLoginType(): Int {
        return 1
    }

}
