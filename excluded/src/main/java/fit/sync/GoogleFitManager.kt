package fit.sync

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.device.NetworkHelper
import coach.leap.fitness.home.workout.training.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType
import app.fitness.helper.FitnessHelper
import storage.AssetReader

/**
 * Wraps sign-in, permission requests and sign-out for Google Fit, turning each outcome into a
 * result code: 0 connected, 1 connect failed, 2 disconnected, 3 disconnect failed.
 */
class GoogleFitManager(val activity: Activity) {
    companion object {
        /**
         * Shared by every instance, so any observer sees results from whichever manager produced
         * them.
         */
        val resultEvent = SingleLiveEvent<Int>()
        /**
         * Built once on first use; connect prefers the session store's options and falls back to
         * this.
         */
        val fitOptions = lazy {
            j9.b_2.b()
                .a(DataType.L, 0)
                .a(DataType.L, 1)
                .a(DataType.M, 0)
                .a(DataType.M, 1)
                .a(DataType.Q, 1)
                .b()
        }
    }

    /**
     * A status code of -10 marks a failure with no network and picks the network-error toast. The
     * result is posted to resultEvent even when the handling above throws.
     */
    fun handleResult(resultCode: Int, googleFitApiStatusCode: Int) {
        try {
            when (resultCode) {
                0 -> {
                    AssetReader.setFitConnected(activity, true)
                    AssetReader.setFitSynced(activity, true)
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.connect_to_google_fit_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Sync runs on its own thread so the caller never blocks on it.
                    Thread(SyncWorkoutsTask(activity, null)).start()
                    Analytics.log(activity, "Google Fit", "登陆成功 $googleFitApiStatusCode")
                }
                1 -> {
                    if (googleFitApiStatusCode == -10) {
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(R.string.toast_network_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(R.string.connect_to_google_fit_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    Analytics.log(activity, "Google Fit", "登陆失败 $googleFitApiStatusCode")
                }
                2 -> {
                    AssetReader.setFitConnected(activity, false)
                    AssetReader.setFitSynced(activity, false)
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.disconnect_to_google_fit_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    Analytics.log(activity, "Google Fit", "断开成功")
                }
                3 -> {
                    Analytics.log(activity, "Google Fit", "断开失败 $googleFitApiStatusCode")
                    if (googleFitApiStatusCode == -10) {
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(R.string.toast_network_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(R.string.disconnect_to_google_fit_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, so observers still get the code after an exception in the branch above.
        resultEvent.i(resultCode)
    }

    fun connect(fragment: Fragment) {
        Analytics.log(activity, "Google Fit", "开始登陆")
        // The permission check and the sign-in request both use these same options.
        val options = FitnessHelper.sessionStore?.options ?: fitOptions.value
        // An exception here counts as missing permission, so the user is asked to sign in again
        // instead of the connect failing.
        val hasPermission = try {
            GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(activity),
                options
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.log(activity,"Google Fit", "同步-登录失败 520 $e")
            false
        }
        if (!hasPermission) {
            val account = GoogleSignIn.getLastSignedInAccount(activity)
            val googleSignInOptions = options
            // Checks run before the intent is built, each failing with the message given.
            a9.p_2.j(
                googleSignInOptions,
                "Please provide a non-null GoogleSignInOptionsExtension"
            )
            val scopeArray = GoogleSignIn.e(googleSignInOptions.a())
            a9.p_2.j(
                scopeArray,
                "Please provide at least one scope"
            )
            // The request code 3 is what the fragment's result handler must match.
            fragment.startActivityForResult(
                GoogleSignIn.d(
                    fragment.N(),
                    account,
                    scopeArray
                ), 3
            )
        } else handleResult(0, 601)
    }

    fun disconnect() {
        try {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                val signOutTask: ba.i_2<Void> =
                    v8.a_2(
                        activity, GoogleSignInOptions(
                            3,
                            hashSetOf<Scope>().run {
                                // The set starts empty, so these checks never remove anything and
                                // an empty scope list is passed.
                                if (contains(GoogleSignInOptions.C)) {
                                    if (contains(GoogleSignInOptions.B))
                                        remove(GoogleSignInOptions.B)
                                }
                                ArrayList(this)
                            },
                            null, false, false, false, null, null,
                            HashMap<Int, w8.a_2>(),
                            null
                        )
                    ).d()
                // On sign-out failure, network state picks the code: 502 when connected, -10 when
                // offline, which handleResult turns into the network-error toast.
                signOutTask.h(ba.k_2.a, ba.f_2<Void> { handleResult(2, -1) }).f(ba.k_2.a) {
                    if (NetworkHelper.isNetworkConnected(activity)) {
                        handleResult(3, 502)
                    } else {
                        handleResult(3, -10)
                    }
                }
            } else {
                // No signed-in account counts as already disconnected, so local flags are still
                // cleared.
                handleResult(2, -1)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.log(activity,"Google Fit", "同步-断开失败 501 $e")
        }
    }

    /**
     * Same sign-out as disconnect, but with no toasts; observers are still told the outcome
     * through resultEvent.
     */
    fun disconnectAndNotify() {
        try {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                val signOutTask: ba.i_2<Void> =
                    v8.a_2(
                        activity, GoogleSignInOptions(
                            3,
                            hashSetOf<Scope>().run {
                                if (contains(GoogleSignInOptions.C)) {
                                    if (contains(GoogleSignInOptions.B))
                                        remove(GoogleSignInOptions.B)
                                }
                                ArrayList(this)
                            },
                            null, false, false, false, null, null,
                            HashMap<Int, w8.a_2>(),
                            null
                        )
                    ).d()
                signOutTask.h(ba.k_2.a, ba.f_2<Void> {
                    handleSilentDisconnect(2, -1)
                    resultEvent.i(2)
                }).f(ba.k_2.a) {
                    if (NetworkHelper.isNetworkConnected(activity)) {
                        handleSilentDisconnect(3, 502)
                    } else {
                        handleSilentDisconnect(3, -10)
                    }
                    resultEvent.i(3)
                }
            } else {
                handleSilentDisconnect(2, -1)
                resultEvent.i(2)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.log(activity,"Google Fit", "同步-断开失败 501 $e")
        }
    }

    /**
     * Quiet form of handleResult: only codes 2 and 3 are handled and nothing is shown to the user.
     */
    fun handleSilentDisconnect(resultCode: Int, googleFitApiStatusCode: Int) {
        try {
            when (resultCode) {
                2 -> {
                    AssetReader.setFitConnected(activity, false)
                    AssetReader.setFitSynced(activity, false)
                    Analytics.log(activity, "Google Fit", "静默断开成功")
                }
                3 -> {
                    Analytics.log(activity, "Google Fit", "静默断开失败 $googleFitApiStatusCode")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
