/*
 * Connects and disconnects the app's Google Fit access and reports each outcome as a result code:
 * 0 connected, 1 connect failed, 2 disconnected, 3 disconnect failed. connect either finds the
 * permissions already granted and reports success at once, or launches the permission request; its
 * answer comes back through handleActivityResult. handleResult turns a code into stored flags, a
 * toast and an analytics entry, then posts the code to the shared resultEvent and to the EventBus.
 * disconnectAndNotify is the quiet variant: it updates flags and analytics through
 * handleSilentDisconnect and posts only to resultEvent.
 */
package fit.sync

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.device.NetworkHelper
import app.fitness.google.FitConnectEvent
import coach.leap.fitness.home.workout.training.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType
import app.fitness.helper.GoogleFitDataManager
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import org.greenrobot.eventbus.EventBus
import util.AssetReader

class GoogleFitManager(val activity: Activity) {
    companion object {
        /**
         * Held in the companion, so every manager instance shares it, and an observer receives
         * codes from any of them, each value at most once.
         */
        val resultEvent = SingleLiveEvent<Int>()
        /**
         * Built on first use only. In FitnessOptions, access 0 is read and 1 is write, so weight
         * and height are requested for both, while activity segments are requested for write only.
         */
        val fitOptions = lazy {
            FitnessOptions.builder()
                .addDataType(DataType.TYPE_WEIGHT, 0)
                .addDataType(DataType.TYPE_WEIGHT, 1)
                .addDataType(DataType.TYPE_HEIGHT, 0)
                .addDataType(DataType.TYPE_HEIGHT, 1)
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, 1)
                .build()
        }
    }

    /**
     * Codes other than 0 to 3 change nothing locally but are still posted. googleFitApiStatusCode
     * only feeds the analytics text, except that -10 picks the network error toast over the
     * generic failure one.
     */
    fun handleResult(resultCode: Int, googleFitApiStatusCode: Int) {
        try {
            when (resultCode) {
                0 -> {
                    // Success marks the account as both connected and synced, then starts
                    // SyncWorkoutsTask on a new thread, off the caller's thread.
                    AssetReader.setFitConnected(activity, true)
                    AssetReader.setFitSynced(activity, true)
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.connect_to_google_fit_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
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
                    // Clears both flags that a successful connect sets.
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
            // A failure inside the branch is only printed; the two posts below still run.
            e.printStackTrace()
        }
        // Posted after the branch has run, whatever the code. postValue delivers later on the main
        // thread, through SingleLiveEvent's setValue.
        resultEvent.postValue(resultCode)
        EventBus.getDefault().post(FitConnectEvent(resultCode))
    }

    /** The answer to connect's permission request (request code 3): connected or failed. */
    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // Only request code 3 is handled, the one connect passes to requestPermissions. The raw
        // resultCode is passed on as the status code, so RESULT_OK (-1) becomes handleResult(0,
        // -1).
        if (requestCode == 3) {
            handleResult(if (resultCode == Activity.RESULT_OK) 0 else 1, resultCode)
        }
    }

    fun connect(fragment: Fragment) {
        Analytics.log(activity, "Google Fit", "开始登陆")
        // Options come from GoogleFitDataManager.sessionStore when it is set, otherwise from the
        // companion's lazy fitOptions; the same value is used for both the check and the request.
        val options = GoogleFitDataManager.sessionStore?.options ?: fitOptions.value
        // A check that throws is logged and counted as no permission, so the permission request is
        // shown instead.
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
        // With permission already granted, nothing is launched and success is reported directly
        // with status 601, which also starts the workout sync.
        if (!hasPermission) {
            val account = GoogleSignIn.getLastSignedInAccount(activity)
            val googleSignInOptions = options
            // requestPermissions checks the options ("Please provide a non-null
            // GoogleSignInOptionsExtension", "Please provide at least one scope") before it builds
            // the intent. The request code 3 is what the fragment's result handler must match.
            GoogleSignIn.requestPermissions(fragment, 3, account, googleSignInOptions)
        } else handleResult(0, 601)
    }

    /**
     * Signs out of Google with default sign-in options; with no signed-in account it reports a
     * disconnect straight away.
     */
    fun disconnect() {
        try {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                val signOutTask: Task<Void> =
                    GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder().build()).signOut()
                // Both listeners run on the main thread, so handleResult can show its toasts. On
                // failure the status is -10 when offline and 502 otherwise, which decides the
                // toast.
                signOutTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<Void> { handleResult(2, -1) }).addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    if (NetworkHelper.isNetworkConnected(activity)) {
                        handleResult(3, 502)
                    } else {
                        handleResult(3, -10)
                    }
                }
            } else {
                handleResult(2, -1)
            }

        } catch (e: Exception) {
            // An exception here reports no result code, so observers of resultEvent and the
            // EventBus are not told.
            e.printStackTrace()
            Analytics.log(activity,"Google Fit", "同步-断开失败 501 $e")
        }
    }

    /**
     * Same sign-out as disconnect, but with no toasts and no EventBus post. The outcome goes only
     * to resultEvent: 2 on success or when no account exists, 3 on failure.
     */
    fun disconnectAndNotify() {
        try {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                val signOutTask: Task<Void> =
                    GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder().build()).signOut()
                signOutTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<Void> {
                    handleSilentDisconnect(2, -1)
                    resultEvent.postValue(2)
                }).addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    if (NetworkHelper.isNetworkConnected(activity)) {
                        handleSilentDisconnect(3, 502)
                    } else {
                        handleSilentDisconnect(3, -10)
                    }
                    resultEvent.postValue(3)
                }
            } else {
                handleSilentDisconnect(2, -1)
                resultEvent.postValue(2)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.log(activity,"Google Fit", "同步-断开失败 501 $e")
        }
    }

    /**
     * Clears the flags only on code 2 and logs either code; it posts nothing, so each caller posts
     * resultEvent itself.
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
