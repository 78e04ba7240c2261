/*
 * Runs cloud backup and deletion for a logged-in user. syncUserData and deleteUserData first check
 * network and login, record a status and report through SyncCallback. They then launch a coroutine
 * on the main dispatcher that does its work on the IO dispatcher and reports the SyncResult back
 * on Main. Each job is kept in an object-level field so a new request cancels the previous one of
 * the same kind. Before a sync starts, any storage transfer of remote_backup.json still running is
 * cancelled.
 */
package app.sync

import app.fitness.helper.AppUtils
import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Log
import androidx.core.lg.sync.SyncStatus
import b6.SyncCancelledException
import authtype.AuthTypeNames
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.storage.UploadTask
import com.google.gson.internal.LogFlags
import login.AuthUtils
import login.LoginPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.isActive
import app.device.NetworkHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * manager for backup and sync
 */
object SyncManager {

    /**
     * Handle to the latest sync coroutine; it is cancelled at the start of the next sync so a
     * superseded run stops before reporting.
     */
    private var syncJob: Job? = null

    private var deleteJob: Job? = null

    /**
     * backup user's data to cloud
     */
    fun syncUserData(
        context: Context,
        clazz: Class<out BaseSyncer>,
        callback: SyncCallback?,
        force: Boolean
    ) {
        // syncJob is read and replaced without locking, so this guard keeps those accesses on the
        // main thread; deleteUserData has no such check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw BackupException("please call syncUserData in main thread!!")
        }
        if (!NetworkHelper.isNetworkConnected(context)) {

            // Both early exits store SyncStatus(3) and report failure without ever calling
            // onStart.
            LoginPreferences.saveSyncStatus(SyncStatus(3))

            callback?.onFailure(SyncCancelledException())
            return
        }
        if (!AuthUtils.isLoggedIn) {

            LoginPreferences.saveSyncStatus(SyncStatus(3))

            callback?.onFailure(BackupException("can't sync without a login user"))
            return
        }

        // The start event is logged only after both prechecks pass.
        Analytics.logEvent(AppUtils.getAppContext(), "account_sync_start", "")

        // Once the old job is cancelled its isActive check fails, so its callback does not fire
        // after a newer sync has started.
        syncJob?.cancel()

        // Transfers of the backup file left from an earlier run are cancelled so they cannot
        // overlap the new sync; tasks on other files keep running.
        AuthUtils.storage.activeDownloadTasks.forEach {

            val name = it.snapshot.storage.name
            if (name.isNotEmpty() && name == "remote_backup.json") {
                it.cancel()
                if (LogFlags.loggingEnabled) Log.i("--sync-log--", ">>>>>cancel download task of $name <<<<<")
            }
        }

        val tasks: List<UploadTask> = AuthUtils.storage.activeUploadTasks

        tasks.forEach {
            val name = it.snapshot.storage.name
            if (name.isNotEmpty() && name == "remote_backup.json") {
                it.cancel()
                if (LogFlags.loggingEnabled)
                    Log.i("--sync-log--", ">>>>>cancel upload task of $name <<<<<")
            }
        }

        if (LogFlags.loggingEnabled) Log.i("--sync-log--", "start sync...")

        // Without force the stored status is left unchanged.
        if (force)
            LoginPreferences.saveSyncStatus(SyncStatus(1))

        callback?.onStart()

        // The worker is built by reflection on every call, so a BaseSyncer subclass needs an
        // accessible no-argument constructor; any failure gives null.
        val worker: BaseSyncer? = try {
            Class.forName(clazz.name).asSubclass(BaseSyncer::class.java)
                .getDeclaredConstructor().newInstance() as BaseSyncer
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }


        // onStart has already run here, so the callback sees onStart then onFailure, and no job is
        // launched.
        if (worker == null) {
            callback?.onFailure(BackupException("can't get worker instance"))
        } else {
            syncJob = GlobalScope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) { worker.sync(force) }

                if (!isActive) {
                    // launch scope is already cancelled, stop here
                    return@launch
                }

                // A status other than SUCCESS or FAILURE matches neither branch, and no callback
                // is invoked.
                if (result.status == SyncResult.SUCCESS) {
                    if (LogFlags.loggingEnabled) Log.i("--sync-log--", "sync completed success")

                    // The label is two parts joined by "->": the formatted auth type, then the
                    // network info.
                    val logEventLabel = "${AuthTypeNames.format(AuthUtils.auth)}->${LogFlags.networkInfo(context)}"
                    Analytics.logEvent(
                        AppUtils.getAppContext(),
                        "account_sync_success",
                        logEventLabel
                    )
                    callback?.onSuccess()
                } else if (result.status == SyncResult.FAILURE) {
                    if (LogFlags.loggingEnabled) Log.i("--sync-log--", "sync completed fail: ${result.message}")

                    // A null message becomes the text "null" in the event label.
                    Analytics.logEvent(
                        AppUtils.getAppContext(),
                        "account_sync_fail",
                        result.message.toString()
                    )

                    callback?.onFailure(BackupException(result.message))
                }
            }
        }
    }

    /**
     * Removes the remote backup file, with the same prechecks and job replacement as sync but no
     * analytics and no onStart call.
     */
    fun deleteUserData(context: Context, callback: SyncCallback?) {

        if (!NetworkHelper.isNetworkConnected(context)) {

            LoginPreferences.saveSyncStatus(SyncStatus(3))

            callback?.onFailure(SyncCancelledException())
            return
        }
        if (!AuthUtils.isLoggedIn) {

            LoginPreferences.saveSyncStatus(SyncStatus(3))

            callback?.onFailure(BackupException("can't delete without a login user"))
            return
        }

        deleteJob?.cancel()

        deleteJob = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { deleteNetwork() }
            if (!isActive)
                return@launch

            if (result.status == SyncResult.SUCCESS) {
                if (LogFlags.loggingEnabled) Log.i("--sync-log--", "delete completed success")
                callback?.onSuccess()
            } else if (result.status == SyncResult.FAILURE) {
                if (LogFlags.loggingEnabled) Log.i("--sync-log--", "delete completed fail: ${result.message}")

                callback?.onFailure(BackupException(result.message))
            }
        }
    }

    /**
     * Turns the storage delete into a suspend call; cont is resumed either directly here or
     * through the listeners on the delete task.
     */
    private suspend fun deleteNetwork(): SyncResult {
        val appContext = AppUtils.getAppContext()

        return suspendCoroutine { cont ->
            try {
                // Connectivity is checked again here; if the service is not a ConnectivityManager,
                // that counts as no network.
                val connectMgr = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)

                val networkAvailable =
                    if (connectMgr is ConnectivityManager) {
                        val networkInfo = connectMgr.activeNetworkInfo
                        networkInfo?.isConnected == true
                    } else
                        false

                // With no network, cont resumes at once with FAILURE and no delete task is
                // started.
                if (!networkAvailable) {
                    cont.resume(SyncResult(SyncResult.FAILURE, "no network"))
                } else {

                    if (LogFlags.loggingEnabled)
                    Log.i("--sync-log--", "start delete user data: ${Thread.currentThread().name}")

                    val backupRef = AuthUtils.storage.child(AuthUtils.getRemoteBackupPath())

                    val deleteTask = backupRef.delete()
                    // Both listeners get cont and run on the main-thread executor, so the
                    // coroutine stays suspended until the task reports through them.
                    deleteTask.addOnSuccessListener(
                        TaskExecutors.MAIN_THREAD,
                        DeleteUserDataSuccessListener<Void>(cont)
                    )

                    deleteTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, DeleteUserDataFailureListener(cont))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // An exception while checking the network or starting the delete resumes with
                // FAILURE and its message, which may be null.
                cont.resume(SyncResult(SyncResult.FAILURE, e.message))
            }
        }
    }

    /**
     * onStart has an empty default, so implementers need only onSuccess and onFailure.
     */
    interface SyncCallback {
        fun onStart() {}
        fun onSuccess()
        fun onFailure(e: Exception?)
    }
}
